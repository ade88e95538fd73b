// Stand-in for youth Banner 1.4 (com.youth.banner, not served by the registry)
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page per image, made and filled by the ImageLoader; autoplay moves to the next page
 * every 2 s, and a tap on the shown page reports its position.
 */
public class Banner extends FrameLayout {
    private static final long DELAY_TIME = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int current;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showPage((current + 1) % getChildCount());
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageList) {
        images.clear();
        images.addAll(imageList);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = imageLoader.createImageView(getContext());
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), imageView);
        }
        showPage(0);
        startAutoPlay();
        return this;
    }

    /**
     * In this stub, pages swap by visibility with no slide, and no indicator is drawn; the library
     * pages through a ViewPager and shows a circle indicator by default.
     */
    private void showPage(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    /**
     * A touch does not pause autoplay in this stub; the library stops it while a finger is down
     * and restarts it on release.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, DELAY_TIME);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(nextPage);
    }
}
