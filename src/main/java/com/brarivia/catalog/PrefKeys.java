package com.brarivia.catalog;

/**
 * Preference keys, stored under their names: puanVer counts launches until the rate prompt,
 * puanVerildi is "1" once the app was rated.
 */
public enum PrefKeys {
    /**
     * Stored as a decimal string, for example "9" becomes "10" next launch.
     */
    puanVer,
    puanVerildi
}
