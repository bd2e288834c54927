/*
 * Supplies carousel pages for live-room banners, choosing each page's view and tap action by
 * comparing the banner title with four fixed strings. Each matching banner becomes an auto-playing
 * SimpleWebpView added to the container. The first two types load their image from the banner's
 * network URL, the last two from its resource id. Taps open a recharge web page, a plain web page,
 * a YiyuanDialog or a WebDialogFragment, and the dialogs use the FragmentManager given to the
 * constructor. Click handlers read the banners list again at tap time instead of holding the
 * banner.
 */
package com.galmeto.live.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.galmeto.base.bean.BannerModel;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.service.recharge.RechargeService;
import com.galmeto.base.service.recharge.RechargeType;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.room.dialog.YiyuanDialog;
import com.galmeto.live.view.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

import web.WebActivity;
import web.WebDialogFragment;

public class ViewLivePagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {
    private List<BannerModel> banners = new ArrayList<>();
    private Context context;
    /**
     * Used only to show the dialogs opened by the third and fourth banner types.
     */
    FragmentManager fragmentManager;

    public ViewLivePagerAdapter(Context context, FragmentManager fragmentManager, List<BannerModel> banners, CarouselViewPager cyclePager) {
        super(cyclePager);
        this.banners = banners;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public Object createPage(ViewGroup container, final int position) {
        // Titles are matched exactly, and a banner that matches none of the four gets no view, so
        // createPage returns null.
        if (banners.get(position).getTitle().equals("首充")) {
            SimpleWebpView iv = new SimpleWebpView(context);
            iv.loadNet(banners.get(position).getImg());
            iv.setAutoPlay(true);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebTransportModel transportModel = new WebTransportModel();
                    transportModel.url = banners.get(position).getHref();
                    transportModel.title = banners.get(position).getTitle();
                    transportModel.auid = banners.get(position).getFlag();
                    // Marks the web page as a recharge flow of type MainPageIcon, and
                    // RechargeService receives that type before the page opens.
                    transportModel.isRecharge = true;
                    transportModel.rechargeType = RechargeType.MainPageIcon;
                    RechargeService.Companion.recharge(transportModel.rechargeType.getType());
                    WebActivity.start(context, transportModel);
                }
            });
            return iv;
        } else if (banners.get(position).getTitle().equals("成长基金")) {
            SimpleWebpView iv = new SimpleWebpView(context);
            iv.loadNet(banners.get(position).getImg());
            iv.setAutoPlay(true);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the page is built, but the list is read at tap time.
                    // If the list has shrunk, for example to two banners while position is 2, the
                    // tap is dropped instead of indexing past the end.
                    if (position > banners.size() - 1) {
                        return;
                    }
                    WebTransportModel transportModel = new WebTransportModel();
                    transportModel.url = banners.get(position).getHref();
                    transportModel.title = banners.get(position).getTitle();
                    transportModel.auid = banners.get(position).getFlag();
                    WebActivity.start(context, transportModel);
                }
            });
            return iv;
        } else if (banners.get(position).getTitle().equals("一元比心")) {
            SimpleWebpView iv = new SimpleWebpView(context);
            iv.loadRes(banners.get(position).getImgRes());
            iv.setAutoPlay(true);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position > banners.size() - 1) {
                        return;
                    }
                    // A new dialog instance is created on each tap.
                    YiyuanDialog yiyuanDialog = new YiyuanDialog();
                    yiyuanDialog.showDialog(fragmentManager);
                }
            });

            return iv;
        } else if (banners.get(position).getTitle().equals("每日抽奖")) {
            SimpleWebpView iv = new SimpleWebpView(context);
            iv.loadRes(banners.get(position).getImgRes());
            iv.setAutoPlay(true);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position > banners.size() - 1) {
                        return;
                    }
                    // Only the URL is passed here; title and flag stay unset, unlike the other web
                    // banners.
                    WebTransportModel transportModel = new WebTransportModel();
                    transportModel.url = banners.get(position).getHref();
                    WebDialogFragment fragment = WebDialogFragment.newInstance();
                    fragment.setTransportModel(transportModel);
                    fragment.show(fragmentManager);
                }
            });

            return iv;
        } else {
            return null;
        }
    }

    /**
     * Callback shape for reporting a tapped page index.
     */
    public interface setOnClickListener {
        void onPositionClick(int position);
    }
}
