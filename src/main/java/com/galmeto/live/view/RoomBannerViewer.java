/*
 * Shows a self-scrolling banner carousel in a live room. initView inflates the layout, sets the
 * carousel's offscreen limit, interval and autoplay, and hides the view. setBanners later makes it
 * visible and installs an ImagePagerAdapter whose click handler opens the banner's link and sends
 * a statistics request. The banner area therefore stays hidden until setBanners is called.
 */
package com.galmeto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.galmeto.base.bean.BannerModel;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.adapter.ImagePagerAdapter;

import java.util.List;

import web.WebActivity;
import web.WebDialogFragment;

/**
 * 直播间横幅
 */
public class RoomBannerViewer extends RelativeLayout {
   CarouselViewPager viewPager;
   FragmentManager fragmentManager;

    public RoomBannerViewer(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Each call installs a new adapter over the given banners, replacing any earlier one.
     */
    public void setBanners(final Context context, final String anchorUid, final List<BannerModel> banners, final FragmentManager fragmentManager){
        this.fragmentManager=fragmentManager;
        setVisibility(View.VISIBLE);
        ImagePagerAdapter adapter=new ImagePagerAdapter(getContext(), viewPager, banners, new ImagePagerAdapter.setOnClickListener() {
            @Override
            public void onBannerClick(BannerModel banner) {
                WebTransportModel transportModel = new WebTransportModel();
                transportModel.url=banner.getHref();
                transportModel.title=banner.getTitle();
                transportModel.auid=anchorUid;
                // An open_type of 1 opens a full web activity, and any other value shows a web
                // dialog on the given FragmentManager; both carry the banner URL, title and anchor
                // uid.
                if(banner.getOpen_type()==1){
                    WebActivity.start(context,transportModel);
                }else{
                    WebDialogFragment dialogFragment=WebDialogFragment.newInstance();
                    dialogFragment.setTransportModel(transportModel);
                    dialogFragment.show(fragmentManager);
                }
                // Reports the click with the user id, a fixed "7" and the banner id; the empty
                // handlers make the request run and discard both the result and any error.
                ReposityManager.getInstance().getReposity(UserReposity.class).liveListStatistics(UserInfoManager.INSTANCE.getUserId(),"7",banner.getId()).subscribe(result -> { }, throwable -> { });
            }
        });
        viewPager.setAdapter(adapter);
    }

    public RoomBannerViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomBannerViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }




    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.banner_view,this);
         viewPager=findViewById(R.id.vpBanner);
         // Autoplay is started here, before any adapter exists.
         viewPager.setOffscreenPageLimit(3);
         viewPager.setInterval(3);
         viewPager.setAutoPlay(true);
         viewPager.startAutoScroll();
         setVisibility(GONE);
    }


}
