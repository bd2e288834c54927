/*
 * Plays entrance animations in a live room one at a time, from a queue of raw JSON messages.
 * enqueue adds a message and calls playHeadAnimation only when the queue was empty.
 * playHeadAnimation turns the head message's "msg" value into an animation name, then plays either
 * the cached file for that name or the URL stored for it in the resource config. When an animation
 * reaches onRepeat, queueCallback drops the head and plays the next message, or removes the
 * fragment if the queue is already empty. The queue is the shared state: its first element is the
 * message being shown.
 */
package com.galmeto.live.room;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.json.JsonUtil;
import com.quararen.ut.SpUtil;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.ResourcesModel;
import com.galmeto.live.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NobleEnterAniFragment extends BaseFragment {
    //直播间svga播放控件
    SVGAImageView svgaImageView;
    /**
     * Messages waiting to be shown. The one at index 0 is playing or about to play, and it stays
     * in the list until queueCallback or skipHead removes it. That is why enqueue can take a size
     * of 1 to mean nothing was queued before.
     */
    private ArrayList<String> messageQueue = new ArrayList<>();

    /**
     * Reads an image from the app's assets by file name. On an IOException the trace is printed
     * and null is returned.
     */
    private Bitmap loadAssetBitmap(String name) {
        AssetManager assetManager = getResources().getAssets();
        InputStream open = null;
        Bitmap bitmap = null;
        try {
            open = assetManager.open(name);
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(open);
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Ends playback without touching the queue: on repeat it calls i() on the view and then
     * removes this fragment. The other callbacks do nothing.
     */
    private SVGACallback dismissCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onRepeat() {
            svgaImageView.i();
            removeSelf();
        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Dynamic content for an arrival animation: the nickname followed by a fixed suffix, in white
     * at text size 25. The text, the paint and the key "word" are passed to a().
     */
    private SVGADynamicEntity createArrivalEntity(String name) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(25);
        dynamicEntity.a(name + " 来了", textPaint, "word");
        return dynamicEntity;
    }


    /**
     * Builds a dynamic entity with three keyed items: a centred StaticLayout under "banner", an
     * image address under "99" and an asset bitmap under "title". The layout text is white at size
     * 28, and its first four characters are coloured yellow by the span.
     */
    private SVGADynamicEntity createBannerEntity() {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Pony 卡上大多数");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(28);
        StaticLayout staticLayout = new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        dynamicEntity.a(staticLayout, "banner");

        dynamicEntity.a("http://img4.imgtn.bdimg.com/it/u=1193418232,3244632658&fm=27&gp=0.jpg", "99");

        TextPaint textPaint1 = new TextPaint();
        textPaint1.setColor(Color.WHITE);
        textPaint1.setTextSize(28);
        dynamicEntity.a(loadAssetBitmap("adas.png"), "title");
        return dynamicEntity;
    }

    /**
     * Advances the queue, and only onRepeat acts. It calls i() on the view, then drops the head
     * (the message just shown) and plays the new head if any message remains; with an empty queue
     * it removes the fragment. Example: with [A, B], A's onRepeat removes A and B starts.
     */
    private SVGACallback queueCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onRepeat() {
            svgaImageView.i();
            if (messageQueue.size() > 0) {
                messageQueue.remove(0);
                playHeadAnimation();
            } else {
                removeSelf();
            }
        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Finds this fragment by its own tag and removes it. Nothing happens when there is no fragment
     * manager or the tag matches no fragment. commitAllowingStateLoss lets the removal go through
     * even after the host's state has been saved.
     */
    private void removeSelf() {
        if (getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag(getTag());
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Drops the head message and plays whatever is next. playHeadAnimation calls back here for
     * messages it cannot play, so a run of them is skipped through nested calls until one plays or
     * the queue empties. An empty queue is left as it is.
     */
    private void skipHead() {
        if (messageQueue.size() > 0) {
            messageQueue.remove(0);
            playHeadAnimation();
        }
    }

    // Plays the entrance animation for the head of the queue: the cached svga file
    // when present, otherwise the download url from the stored resource config.
    private void playHeadAnimation() {
        try {
            if (messageQueue.size() > 0 && messageQueue.get(0) != null) {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(messageQueue.get(0));
                String type = jsonObject.optString("msg");
                String jinanhname = jsonObject.optString("nickName");
                // Cached animations sit in a folder under the app cache directory. For msg "3",
                // for example, the case below checks <cache>/jinchangtexiao/nanjue.svga.
                String path=getContext().getCacheDir().getAbsolutePath() + File.separator + "jinchangtexiao";
                ResourcesModel.JinchangtexiaoBean jinchangtexiaoBean = null;
                // The resource config is stored JSON and is read again on every call. Each entry
                // in its data list pairs an animation name with a URL.
                String json = SpUtil.getInstance("resources").getString("jinchangtexiao");
                jinchangtexiaoBean = JsonUtil.fromJson(json, ResourcesModel.JinchangtexiaoBean.class);

                // The "msg" value selects the animation. Any value not listed here, such as "2",
                // plays nothing, and the message is dropped from the head of the queue.
                switch (type) {
                    case "1":
                        path=path + File.separator + "qishi.svga";
                        File file = new File(path);
                        // A cached file longer than 16 bytes is played straight from disk; false
                        // selects the file branch of playSvga. A missing or shorter file falls
                        // back to the URL from the config.
                        if (file.exists() && file.length() > 16) {
                            playSvga(path, false, createArrivalEntity(jinanhname), queueCallback);
                        } else {
                            // Without a config, nothing plays; the head message is dropped and
                            // the next one is played.
                            if (jinchangtexiaoBean == null) { skipHead(); return; }
                            // Plays the URL of the first config entry whose name matches the
                            // cached file's name, here "qishi".
                            for (int i = 0; i < jinchangtexiaoBean.getData().size(); i++) {
                                if (jinchangtexiaoBean.getData().get(i).getName().equals("qishi")) {
                                    playSvga(jinchangtexiaoBean.getData().get(i).getUrl(), true, createArrivalEntity(jinanhname), queueCallback);
                                    break;
                                }
                            }
                        }
                        break;
                    // Cases "3" to "8" repeat case "1" with a different name. Here "nanjue" is
                    // used both for the cached file and for the config lookup.
                    case "3":
                        path=path + File.separator + "nanjue.svga";
                        // The variable declared in case "1" is in scope for the whole switch, so
                        // the later cases only reassign it.
                        file = new File(path);
                        if (file.exists() && file.length() > 16) {
                            playSvga(path, false, createArrivalEntity(jinanhname), queueCallback);
                        } else {
                            if (jinchangtexiaoBean == null) { skipHead(); return; }
                            for (int i = 0; i < jinchangtexiaoBean.getData().size(); i++) {
                                if (jinchangtexiaoBean.getData().get(i).getName().equals("nanjue")) {
                                    playSvga(jinchangtexiaoBean.getData().get(i).getUrl(), true, createArrivalEntity(jinanhname), queueCallback);
                                    break;
                                }
                            }
                        }
                        break;
                    // Same as case "1" with the name "zijue".
                    case "4":
                        path=path + File.separator + "zijue.svga";
                        file = new File(path);
                        if (file.exists() && file.length() > 16) {
                            playSvga(path, false, createArrivalEntity(jinanhname), queueCallback);
                        } else {
                            if (jinchangtexiaoBean == null) { skipHead(); return; }
                            for (int i = 0; i < jinchangtexiaoBean.getData().size(); i++) {
                                if (jinchangtexiaoBean.getData().get(i).getName().equals("zijue")) {
                                    playSvga(jinchangtexiaoBean.getData().get(i).getUrl(), true, createArrivalEntity(jinanhname), queueCallback);
                                    break;
                                }
                            }
                        }
                        break;
                    // Same as case "1" with the name "bojue".
                    case "5":
                        path=path + File.separator + "bojue.svga";
                        file = new File(path);
                        if (file.exists() && file.length() > 16) {
                            playSvga(path, false, createArrivalEntity(jinanhname), queueCallback);
                        } else {
                            if (jinchangtexiaoBean == null) { skipHead(); return; }
                            for (int i = 0; i < jinchangtexiaoBean.getData().size(); i++) {
                                if (jinchangtexiaoBean.getData().get(i).getName().equals("bojue")) {
                                    playSvga(jinchangtexiaoBean.getData().get(i).getUrl(), true, createArrivalEntity(jinanhname), queueCallback);
                                    break;
                                }
                            }
                        }
                        break;
                    // Same as case "1" with the name "houjue".
                    case "6":
                        path=path + File.separator + "houjue.svga";
                        file = new File(path);
                        if (file.exists() && file.length() > 16) {
                            playSvga(path, false, createArrivalEntity(jinanhname), queueCallback);
                        } else {
                            if (jinchangtexiaoBean == null) { skipHead(); return; }
                            for (int i = 0; i < jinchangtexiaoBean.getData().size(); i++) {
                                if (jinchangtexiaoBean.getData().get(i).getName().equals("houjue")) {
                                    playSvga(jinchangtexiaoBean.getData().get(i).getUrl(), true, createArrivalEntity(jinanhname), queueCallback);
                                    break;
                                }
                            }
                        }
                        break;
                    // Same as case "1" with the name "gongjue".
                    case "7":
                        path=path + File.separator + "gongjue.svga";
                        file = new File(path);
                        if (file.exists() && file.length() > 16) {
                            playSvga(path, false, createArrivalEntity(jinanhname), queueCallback);
                        } else {
                            if (jinchangtexiaoBean == null) { skipHead(); return; }
                            for (int i = 0; i < jinchangtexiaoBean.getData().size(); i++) {
                                if (jinchangtexiaoBean.getData().get(i).getName().equals("gongjue")) {
                                    playSvga(jinchangtexiaoBean.getData().get(i).getUrl(), true, createArrivalEntity(jinanhname), queueCallback);
                                    break;
                                }
                            }
                        }
                        break;
                    // Same as case "1" with the name "junwang".
                    case "8":
                        path=path + File.separator + "junwang.svga";
                        file = new File(path);
                        if (file.exists() && file.length() > 16) {
                            playSvga(path, false, createArrivalEntity(jinanhname), queueCallback);
                        } else {
                            if (jinchangtexiaoBean == null) { skipHead(); return; }
                            for (int i = 0; i < jinchangtexiaoBean.getData().size(); i++) {
                                if (jinchangtexiaoBean.getData().get(i).getName().equals("junwang")) {
                                    playSvga(jinchangtexiaoBean.getData().get(i).getUrl(), true, createArrivalEntity(jinanhname), queueCallback);
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        skipHead();
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a raw JSON message to the queue. Playback starts only when this message is the only
     * one; otherwise it waits for queueCallback. Example: enqueue(A) plays A at once, while
     * enqueue(B) during A leaves [A, B], and B plays after A's onRepeat.
     */
    public void enqueue(String jsonObject) {
        messageQueue.add(jsonObject);
        if (messageQueue.size() == 1) {
            playHeadAnimation();
        }
    }

    @Override
    protected void initView(View view) {
        // Must be set before any message plays, because the completion handlers in playSvga use
        // this view.
        svgaImageView = view.findViewById(R.id.svgaPlayer);

    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_svga;
    }

    @Override
    protected void observeLiveData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Calls b(true) on the view and empties the queue, so a later enqueue sees a size of 1 and
        // starts playback afresh.
        svgaImageView.b(true);
        if (messageQueue != null) messageQueue.clear();
    }

    /**
     * An empty path is ignored. When the second argument is true, the path is parsed as a URL;
     * otherwise it is read from the local file. A parse error plays nothing and calls the
     * callback's onRepeat; other exceptions are swallowed.
     */
    private void playSvga(String path, boolean islocal, SVGADynamicEntity svgaDynamicEntity, SVGACallback callback) {
        if (TextUtils.isEmpty(path)) return;
        SVGAParser svgaParser = new SVGAParser(getContext());

        try {
            if (islocal) {
                // The path must parse as a URL. A malformed one throws here, before any parse
                // starts, and lands in the catch below.
                svgaParser.b(new URL(path), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, svgaDynamicEntity);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.h();

                        // The callback is attached only after a successful parse; a failed
                        // parse calls its onRepeat directly.
                        svgaImageView.a(callback);

                    }

                    @Override
                    public void onError() {
                        callback.onRepeat();
                    }
                });
            } else {
                // Opening the stream throws if the file cannot be opened, and that also lands in
                // the catch. The path and the trailing true are passed on to a() together with the
                // stream.
                svgaParser.a(new FileInputStream(new File(path)), path, new SVGAParser.ParseCompletion() {

                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, svgaDynamicEntity);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.h();

                        svgaImageView.a(callback);

                    }

                    @Override
                    public void onError() {
                        callback.onRepeat();
                    }
                }, true);
            }
        } catch (Exception e) {
            System.out.print(true);
        }
    }

    /**
     * Empties the queue and leaves the view alone. The next enqueue then sees a size of 1 and
     * starts playing at once.
     */
    public void clearQueue(){
        if (messageQueue!=null){
            messageQueue.clear();
        }
    }
}
