// Stand-in for Firebase's instance id result: the token of this installation.
package com.google.firebase.iid;

/**
 * Lacks Firebase's getId().
 */
public interface InstanceIdResult {
    String getToken();
}
