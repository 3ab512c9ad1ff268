/*
 * Pager adapter showing one zoomable image per URL, each full-screen page carrying a close button
 * that finishes the hosting activity. The pager calls instantiateItem to inflate and attach a
 * page, destroyItem to detach it, and isViewFromObject to match them.
 */
package com.brarivia.catalog.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.brarivia.catalog.R;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {
	Activity activity;
	private ArrayList<String> imageUrls;
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list itself, so later changes to it need notifyDataSetChanged before
	 * getCount reflects them.
	 */
	public ImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public final int getCount() {
		return imageUrls.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the inflated root, which must stay a
		// RelativeLayout for the cast in removal.
		return view == object;
	}

	// removes the page view from the pager
	@Override
	public final void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((RelativeLayout) object);
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching so the root can be added explicitly below and returned as the
		// page key.
		View imageLayout = inflater.inflate(R.layout.icerik_tam_ekran_liste_satiri, view, false);

		Button btnClose = imageLayout.findViewById(R.id.btnClose);
		PhotoView imageView = imageLayout.findViewById(R.id.photo_view);

		// DiskCacheStrategy.ALL keeps both the original and resized images on disk; the star shows
		// until loading ends.
		Glide.with(activity)
                .load(imageUrls.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_star)
                .into(imageView);



		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
                // Closes the whole screen, not only this page.
                activity.finish();
            }
		});

		view.addView(imageLayout);
        return imageLayout;
	}

}
