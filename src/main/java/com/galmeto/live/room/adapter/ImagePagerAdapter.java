/*
 * Supplies banner pages to a CarouselViewPager through the CarouselPagerAdapter base: getRealCount
 * reports how many banners exist and createPage builds the page for one banner index. Each page
 * inflates banner_item and loads the banner image at 60 dp square with a default drawable. It
 * shows a tip icon for completed banners and forwards image taps to the listener.
 */
package com.galmeto.live.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.BannerModel;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.live.R;
import com.galmeto.live.view.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {
    private List<BannerModel> banners = new ArrayList<>();
    private Context context;
    private setOnClickListener listener;

    public ImagePagerAdapter(Context context, CarouselViewPager cyclePager, List<BannerModel> banners, setOnClickListener listener) {
        super(cyclePager);
        this.banners = banners;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getRealCount() {
        // A null banner list counts as zero pages.
        return banners != null ? banners.size() : 0;
    }

    /**
     * Holds the page built most recently; each createPage call overwrites it.
     */
    View currentView;

    @Override
    public Object createPage(ViewGroup container, final int position) {
        // Inflated without a parent, so the page joins the container only through the addView call
        // that follows.
        currentView = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        container.addView(currentView);
        final ImageView iv = currentView.findViewById(R.id.ivBanner);
        ImageView ivTip = currentView.findViewById(R.id.ivTip);
        final BannerModel banner = banners.get(position);
        ImageLoader.with(context).e(banner.getImg()).c(R.drawable.default_square_middle).size(ScreenUtils.dip2px(context, 60), ScreenUtils.dip2px(context, 60))
                .placeholder(R.drawable.default_square_middle).into(iv);
        ivTip.setVisibility(banner.isComplete() ? View.VISIBLE : View.GONE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps reach the listener only when the banner's onclick value is the string "1";
                // any other value ignores the tap.
                if (listener != null && banner.getOnclick().equals("1")) {
                    listener.onBannerClick(banners.get(position));
                }
            }
        });
        return currentView;
    }

    public interface setOnClickListener {
        void onBannerClick(BannerModel banner);
    }
}
