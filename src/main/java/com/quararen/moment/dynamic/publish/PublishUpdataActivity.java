/*
 * Lets a user compose a post from text, selectable topics and either up to nine images or one MP4
 * video, then hands it to UploadMomentHelper and opens the user's own post list. Text length plus
 * topic names is checked against a 140-character limit except for the official user, and the
 * counter, publish button look and over-limit dialog are refreshed after each change. The full
 * topic list arrives through the view model's topic LiveData and rebuilds the selectable rows,
 * while the selected topics flow through topicLiveData into removable chips. On the first topic
 * list a saved draft for the current uid is restored, and leaving with content offers to save it
 * again as JSON in shared preferences. picList holds either images only or a single video, and
 * later code relies on that by inspecting only its first item.
 */
package com.quararen.moment.dynamic.publish;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevia.live.publish.PublishViewModel;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenrinor.mediapicker.PickCallback;
import com.fenrinor.player.utils.LogUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.json.JsonUtil;
import com.quararen.matisse.KdMatisse;
import com.quararen.matisse.MimeType;
import com.quararen.moment.R;
import com.quararen.permission.PermissionCallback;
import com.quararen.permission.PermissionHelper;
import com.quararen.prouter.PRouter;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.SpUtil;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.UploadMomentHelper;
import com.galmeto.base.bean.AddressBean;
import com.galmeto.base.bean.ComPlayAble;
import com.galmeto.base.bean.ImgWatchWrap;
import com.galmeto.base.bean.MomentDraftBean;
import com.galmeto.base.bean.PublishPicBean;
import com.galmeto.base.bean.TopicBean;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.GpsTracker;
import com.galmeto.base.widget.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 发布动态
 */
@Route(path = "/Moment/PublishUpdataActivity")
@NBSInstrumented
public class PublishUpdataActivity extends BaseActivity<PublishViewModel> implements View.OnClickListener {

    /**
     * Request code for the topic picker screen; onActivityResult reads the returned topic list
     * only when this code comes back with RESULT_OK.
     */
    public static final int TOPIC_REQUEST_CODE = 0x2712;
    public NBSTraceUnit traceUnit;
    ImageView backButton;
    TextView publishText;
    EditText contentEdit;
    ImageView publishButton;
    LinearLayout publishLayout;
    FlowLayout topicFlowLayout;
    TextView addressText;
    TextView addTopicText;
    LinearLayout topicContainer;
    RecyclerView pictureRecycler;
    PublishPicAdapter picAdapter;
    ImageView pictureButton;
    ImageView videoButton;
    TextView contentSizeText;
    TextView ruleText;

    /**
     * 需要上传的图片或视频
     */
    List<PublishPicBean> picList = new ArrayList<>();
    /**
     * Carries the selected topics to the chip row; every setValue in this class passes the
     * selectedTopics list itself, and the observer rebuilds all chips from it.
     */
    public MutableLiveData<List<TopicBean>> topicLiveData = new MutableLiveData<>();
    /**
     * 用户已添加的话题
     */
    List<TopicBean> selectedTopics = new ArrayList<>();
    /**
     * 所有话题列表
     */
    List<TopicBean> allTopics = new ArrayList<>();

    /**
     * 草稿内容
     */
    MomentDraftBean draft = new MomentDraftBean();

    /**
     * Default location label, shown and published when neither the server nor GpsTracker supplies
     * an address; the address observer resets to it before each lookup.
     */
    String address = "来自火星";

    /**
     * Last text accepted while the count was within the limit; the text watcher puts it back when
     * typing pushes the count over 140.
     */
    String lastContent;
    /**
     * Count seen by the previous refreshContentCount; comparing against it tells growth from
     * shrinking, so the over-limit dialog shows only while the count rises. Setting it to 0 makes
     * the next over-limit refresh count as growth.
     */
    int lastContentLength;
    final int maxContentLength = 140;

    /**
     * Cleared on the first non-null topic list so the saved draft is restored only once, and only
     * after the topic list exists for marking restored topics.
     */
    boolean firstLoad = true;

    /**
     * Grids for the media list: three columns for images and two for a video; the pickers and
     * restoreDraft switch between them. Both are built at field initialisation with the activity
     * as context.
     */
    final GridLayoutManager threeColumnLayoutManager = new GridLayoutManager(this, 3);
    final GridLayoutManager twoColumnLayoutManager = new GridLayoutManager(this, 2);

    /**
     * Evaluated once when the activity is constructed; true only for user id 10000, which lifts
     * the length limit and hides the counter.
     */
    private boolean isOfficialUser = UserInfoManager.INSTANCE.getUserId() == 10000;
    /**
     * Shared with requestLocationPermission, which clears and refills it on each call.
     */
    private List<String> permissions = new ArrayList<>();

    /**
     * Updates the "count/140" label, turning it red above 130, e.g. a count of 131 shows "131/140"
     * in red. The dialog appears only when the count is over 140 and larger than at the previous
     * call: going from 141 to 142 shows it, deleting from 142 to 141 does not. Official users only
     * get the label hidden.
     */
    private void refreshContentCount() {
        if (isOfficialUser) {
            contentSizeText.setVisibility(View.GONE);
            return;
        }
        int contentLength = getContentLength();
        contentSizeText.setText(contentLength + "/" + maxContentLength);
        if (contentLength > (maxContentLength - 10)) {
            contentSizeText.setTextColor(getResources().getColor(R.color.font_red));
        } else {
            contentSizeText.setTextColor(getResources().getColor(R.color.color_acacac));
        }
        // 超出字数且字数继续增加时弹出提示
        if (contentLength > maxContentLength && contentLength > lastContentLength) {
            CommonTipDialog.Companion.newInstance("", "已超过字数上限", false, "取消", "").show(getSupportFragmentManager());
        }
        // Stored after the check so the next call compares against this count.
        lastContentLength = contentLength;
    }

    /**
     * 更新发布按钮的状态
     */
    private void updatePublishButton() {
        // 官方用户 无字数限制
        if ((hasContent() && isOfficialUser) ? getContentLength() > 0 : getContentLength() <= maxContentLength) {
            // Active look when the condition holds: for an official user with content, any
            // positive count; otherwise a count of at most 140, so 150 characters for a normal
            // user shows the grey icon. Only icon and text colour change here; onClick checks the
            // limit again before publishing.
            publishButton.setImageResource(R.drawable.moments_nav_icon_release);
            publishText.setTextColor(getResources().getColor(R.color.color_f3455b));
        } else {
            publishButton.setImageResource(R.drawable.moments_nav_icon_release_n);
            publishText.setTextColor(getResources().getColor(R.color.color_cacaca));
        }
    }

    /**
     * Opens the picker limited to a single MP4. A picked result replaces the whole list and
     * switches the grid to two columns. Denial and cancel leave the list unchanged.
     */
    private void openVideoPicker() {
        new KdMatisse(this)
                .selectMimeTypes(EnumSet.of(MimeType.MP4), true)
                .theme(R.style.Matisse_Zhihu)
                .thumbnailScale(0.85f)
                //最大选择数量
                .maxSelectable(1)
                .originalEnable(true)
                .pick(new PickCallback() {
                    @Override
                    public void onPathsPicked(@NotNull List<String> result) {
                        pictureRecycler.setLayoutManager(twoColumnLayoutManager);
                        // Clearing keeps the rule that a video is the only item, which onClick and
                        // the preview rely on by looking at index 0.
                        picList.clear();
                        for (String s : result) {
                            PublishPicBean picBean = new PublishPicBean();
                            picBean.setVideo(true);
                            picBean.setPicPath(s);
                            picList.add(picBean);
                        }
                        updatePublishButton();
                        picAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPermissionDenied(@NotNull String permissionDeniedMessage) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 确认离开页面
     */
    private void confirmExit() {
        // With no text, topics or media, the stored draft for this uid is overwritten with an
        // empty string, so the next visit restores nothing.
        if (!hasContent()) {
            SpUtil.getInstance(SPConstant.User.INSTANCE.getMOMENT_DRAFT())
                    .putString(UserInfoManager.INSTANCE.getUserInfo().getUid(), "");
            finish();
        } else {
            // Keep stores the current text, selected topics and media as JSON under the uid;
            // discard empties that entry. Both then close the screen.
            CommonTipDialog dialog = CommonTipDialog.Companion.newInstance("", "将此次编辑保留", true, "保留", "不保留");
            dialog.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                @Override
                public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object tag) {
                    // The draft object is filled just before serialising, so it reflects the
                    // screen at the moment Keep is tapped.
                    draft.setContent(contentEdit.getText().toString());
                    draft.setTopicBeanList(selectedTopics);
                    draft.setPaths(picList);
                    SpUtil.getInstance(SPConstant.User.INSTANCE.getMOMENT_DRAFT())
                            .putString(UserInfoManager.INSTANCE.getUserInfo().getUid(), JsonUtil.toJson(draft));
                    ToastUtil.show(PublishUpdataActivity.this, "草稿已保留");
                    finish();
                }

                @Override
                public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object tag) {
                    // 不保留
                    SpUtil.getInstance(SPConstant.User.INSTANCE.getMOMENT_DRAFT())
                            .putString(UserInfoManager.INSTANCE.getUserInfo().getUid(), "");
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager());
        }

    }

    /**
     * 动态内容的字数，包括话题在内
     * 字符数计算=正文字数+话题字数
     */
    private int getContentLength() {
        // Topic names count without the surrounding # marks, although publishing wraps them: 100
        // characters of text plus topics of 2 and 3 characters gives 105.
        int contentSize = contentEdit.getText().toString().length();
        int topicSize = 0;
        for (TopicBean bean : selectedTopics) {
            topicSize += bean.getContent().length();
        }
        return contentSize + topicSize;
    }

    /**
     * Asks for fine and coarse location through PermissionHelper. The callback body starts
     * GpsTracker and, since that finds the location asynchronously, asks the view model for the
     * address again after 3000 ms. That result reaches the address observer, where an empty answer
     * calls this method again.
     */
    private void requestLocationPermission() {
        permissions.clear();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionHelper permissionHelper = new PermissionHelper(PublishUpdataActivity.this);
        permissionHelper.a(permissions.iterator(), new PermissionCallback() {
            @Override
            public void a() {
                GpsTracker.start();
                // GpsTracker 异步获取位置，延迟后再加载地址
                MainThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.getAddress();
                    }
                }, 3000);
            }
        });
    }

    @Override
    protected void observeLiveData() {
        // Rebuilds the chip row from scratch on each emission. A chip's close button clears the
        // selected state of the matching row, drops the first selected topic with the same name,
        // removes the chip and refreshes the counter.
        topicLiveData.observe(this, new Observer<List<TopicBean>>() {
            @Override
            public void onChanged(@Nullable List<TopicBean> topicBeans) {
                topicFlowLayout.removeAllViews();
                for (TopicBean topic : topicBeans) {
                    LinearLayout topicView = (LinearLayout) mInflater.inflate(R.layout.topic_view, topicFlowLayout, false);
                    TextView topicText = topicView.findViewById(R.id.tvMsg);
                    ImageView topicClose = topicView.findViewById(R.id.ivClose);
                    topicClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // 将下方话题列表 取消选中
                            for (int i = 0; i < topicContainer.getChildCount(); i++) {
                                RelativeLayout relativeLayout = (RelativeLayout) topicContainer.getChildAt(i);
                                TextView tvMsg = relativeLayout.findViewById(R.id.tvMsg);
                                if (tvMsg.getText().toString().equals(topicText.getText().toString())) {
                                    tvMsg.setSelected(false);
                                    break;
                                }
                            }
                            // 删除已选话题
                            for (TopicBean bean : selectedTopics) {
                                if (bean.getContent().equals(topic.getContent())) {
                                    selectedTopics.remove(bean);
                                    break;
                                }
                            }
                            topicFlowLayout.removeView(topicView);
                            refreshContentCount();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    // Chip text wraps the topic name in # marks, like the rows below.
                    topicText.setText("#" + topic.getContent() + "#");
                    topicFlowLayout.addView(topicView);
                    // 话题更新后 重新判断发动态按钮状态
                    updatePublishButton();
                }
            }
        });
        // Null is ignored. The first non-empty list is kept in the allTopics field and rows are
        // always drawn from that field, so while it holds topics, later lists are not adopted and
        // only trigger a redraw with the current selection.
        viewModel.getTopicLiveData().observe(this, new Observer<List<TopicBean>>() {
            @Override
            public void onChanged(@Nullable List<TopicBean> allTopics) {
                if (allTopics == null) {
                    return;
                }
                topicContainer.removeAllViews();
                if (PublishUpdataActivity.this.allTopics.isEmpty()) {
                    PublishUpdataActivity.this.allTopics = allTopics;
                }
                if (firstLoad) {
                    // firstLoad is cleared before restoring, because restoreDraft can re-emit this
                    // topic list through updateSelectedTopics, and that emission must not restore
                    // the draft a second time.
                    firstLoad = false;
                    String momentDraft = SpUtil.getInstance(SPConstant.User.INSTANCE.getMOMENT_DRAFT()).getString(UserInfoManager.INSTANCE.getUserInfo().getUid());
                    if (!TextUtils.isEmpty(momentDraft)) {
                        draft = JsonUtil.fromJson(momentDraft, MomentDraftBean.class);
                        restoreDraft(draft);
                    }
                }
                for (TopicBean topic : PublishUpdataActivity.this.allTopics) {
                    // Each row gets its own click handler that toggles its topic.
                    View view = LayoutInflater.from(PublishUpdataActivity.this).inflate(R.layout.item_topic, null);
                    TextView tvMsg = view.findViewById(R.id.tvMsg);
                    tvMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // A non-official user at or above 140 cannot add a topic, though
                            // deselecting is still allowed. Resetting lastContentLength makes a
                            // later over-limit refresh count as growth.
                            if (!isOfficialUser && !topic.isSelect() && getContentLength() >= maxContentLength) {
                                // 已达上限 点击弹窗
                                lastContentLength = 0;
                                CommonTipDialog.Companion.newInstance("", "已超过字数上限", false, "取消", "").show(getSupportFragmentManager());
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // Selection state lives on the TopicBean itself and is mirrored on the
                            // row view; deselection removes the first selected topic with the same
                            // name. selectedTopics is then pushed to topicLiveData so the chips
                            // are rebuilt.
                            topic.setSelect(!topic.isSelect());
                            tvMsg.setSelected(topic.isSelect());
                            if (topic.isSelect()) {
                                selectedTopics.add(topic);
                            } else {
                                for (TopicBean bean : selectedTopics) {
                                    if (bean.getContent().equals(topic.getContent())) {
                                        selectedTopics.remove(bean);
                                        break;
                                    }
                                }
                            }
                            topicLiveData.setValue(selectedTopics);
                            refreshContentCount();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    // Keeps the highlight for topics already marked, for example by
                    // updateSelectedTopics during draft restore.
                    if (topic.isSelect()) {
                        tvMsg.setSelected(true);
                    }
                    tvMsg.setText("#" + topic.getContent() + "#");
                    topicContainer.addView(view);
                }
                // 话题更新后 重新判断发动态按钮状态
                updatePublishButton();
            }
        });
        // Prefers the server address, then GpsTracker's cached one. Only when both are empty is
        // location permission requested, in case missing permission is why neither had a value;
        // the label shows the default text meanwhile.
        viewModel.getAddressLiveData().observe(this, new Observer<AddressBean>() {
            @Override
            public void onChanged(@Nullable AddressBean addressBean) {
                address = "来自火星";
                if (!TextUtils.isEmpty(addressBean.getAddress())) {
                    address = addressBean.getAddress();
                } else if (!TextUtils.isEmpty(GpsTracker.address)) {
                    address = GpsTracker.address;
                } else {
                    // 权限 接口都没获取到地址，这里判断是否因无权限导致的
                    requestLocationPermission();
                }
                addressText.setText(address);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The topic screen returns its full selection as a JSON list under "selectTopicList"; it
        // replaces the current selection rather than adding to it.
        if (resultCode == RESULT_OK && requestCode == TOPIC_REQUEST_CODE) {
            // 话题选择回调
            List<TopicBean> select = (List<TopicBean>) JsonUtil.fromJson(data.getStringExtra("selectTopicList"), new TypeToken<List<TopicBean>>() {
            }.getType());
            updateSelectedTopics(select);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the back icon and offers to keep a draft.
        confirmExit();
    }

    @Override
    public void onClick(View view) {
        // Every early return below calls onClickEventExit first, so the tracing enter and exit
        // calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Image picking: an empty list opens the picker for 9; a full list shows a toast; a list
        // holding a video refuses. Otherwise the picker allows the remaining slots, e.g. 4 images
        // leaves 5.
        if (view == pictureButton) {
            if (picList.isEmpty()) {
                // 文件列表为空，正常进入图片选择
                openImagePicker(9);
            } else if (picList.size() >= 9) {
                // 列表已经满了
                ToastUtil.show(this, "您最多可选择9张图片");
            } else {
                if (picList.get(0).isVideo()) {
                    // 已经选择了视频
                    ToastUtil.show(this, "视频不可与图片同时选择");
                } else {
                    // 不是视频，直接追加
                    openImagePicker(9 - picList.size());
                }
            }
        } else if (view == videoButton) {
            // Video picking is allowed on an empty list or to replace an existing video, and
            // refused while images are present.
            if (picList.isEmpty()) {
                // 文件列表为空，正常进入视频选择
                openVideoPicker();
            } else if (!picList.get(0).isVideo()) {
                // 已选择了图片
                ToastUtil.show(this, "视频不可与图片同时选择");
            } else {
                // 列表第一项是视频，重新选择
                openVideoPicker();
            }
        } else if (view == backButton) {
            confirmExit();
        } else if (view == addTopicText) {
            // At or over the limit the topic screen is not opened. The counter is refreshed with
            // lastContentLength at 0, so the dialog appears only when the count exceeds 140: at
            // exactly 140 nothing visible happens, at 141 the dialog shows.
            if (!isOfficialUser && getContentLength() >= maxContentLength) {
                // 已达上限 点击弹窗
                lastContentLength = 0;
                refreshContentCount();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // 话题选择界面
            ARouter.getInstance().build("/Moment/TopicActivity")
                    .withString("selectedTopic", JsonUtil.toJson(selectedTopics))
                    .navigation(PublishUpdataActivity.this, TOPIC_REQUEST_CODE);
        } else if (view == publishLayout) {
            // 不能发布
            if (!hasContent()) {
                // Nothing to publish: no text, no topics and no media.
                ToastUtil.show(this, "请输入您要发送的动态");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Publishing is blocked over the limit; the refresh shows the dialog only if the count
            // grew since the previous refresh.
            if (!isOfficialUser && getContentLength() > maxContentLength) {
                refreshContentCount();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // 发布动态
            StringBuilder paths = new StringBuilder();
            // Paths are joined with commas and no trailing comma, e.g. "a.jpg,b.jpg"; an empty
            // list gives an empty string.
            for (int i = 0; i < picList.size(); i++) {
                if (i == picList.size() - 1) {
                    paths.append(picList.get(i).getPicPath());
                } else {
                    paths.append(picList.get(i).getPicPath() + ",");
                }
            }
            // Only the first item decides the type, relying on the images-only or single-video
            // rule.
            int imageType; //0 纯文字  1 图片  2 视频
            if (picList.isEmpty()) {
                imageType = 0;
            } else {
                if (picList.get(0).isVideo()) {
                    File file = new File(picList.get(0).getPicPath());
                    // 视频文件，限制50M
                    long length = file.length();
                    LogUtil.log("文件大小：" + length);
                    // 50 * 1024 * 1024 is 52,428,800 bytes; a larger video stops publishing before
                    // upload. File.length() returns 0 for a missing file, so such a path passes
                    // this check.
                    if (length > 50 * 1024 * 1024) {
                        ToastUtil.show(this, "上传视频请小于50M");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    imageType = 2;
                } else {
                    imageType = 1;
                }
            }

            // With topics a (id 1) and b (id 2): topicString is "#a##b#" and is appended to the
            // text, ids become "1,2" and names "a,b"; with no topics all three stay empty.
            StringBuilder topicString = new StringBuilder();
            StringBuilder topicIdString = new StringBuilder();
            StringBuilder topicNameString = new StringBuilder();
            if (!selectedTopics.isEmpty()) {
                for (int i = 0; i < selectedTopics.size(); i++) {
                    topicString.append("#" + selectedTopics.get(i).getContent() + "#");
                    if (i == selectedTopics.size() - 1) {
                        topicIdString.append(selectedTopics.get(i).getId());
                        topicNameString.append(selectedTopics.get(i).getContent());
                    } else {
                        topicIdString.append(selectedTopics.get(i).getId() + ",");
                        topicNameString.append(selectedTopics.get(i).getContent() + ",");
                    }
                }
            }

            // After the hand-off the draft entry is emptied and the user's post list opens before
            // this screen closes.
            UploadMomentHelper.INSTANCE.publish(contentEdit.getText().toString() + topicString.toString(),
                    paths.toString(), topicIdString.toString(), imageType, address, topicNameString.toString());
            SpUtil.getInstance(SPConstant.User.INSTANCE.getMOMENT_DRAFT())
                    .putString(UserInfoManager.INSTANCE.getUserInfo().getUid(), "");
            PRouter.navigation(PublishUpdataActivity.this, "/Moment/MyMomentActivity");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_publish_updata;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Binding runs before any listener or load below, all of which touch these views.
        ruleText = findViewById(R.id.tvRule);
        topicContainer = findViewById(R.id.llTopic);
        pictureRecycler = findViewById(R.id.rcvPicture);
        addTopicText = findViewById(R.id.tvAddTopic);
        pictureButton = findViewById(R.id.ivPicture);
        contentSizeText = findViewById(R.id.tvContentSize);
        videoButton = findViewById(R.id.ivVideo);
        backButton = findViewById(R.id.ivBack);
        publishText = findViewById(R.id.tvPublish);
        publishButton = findViewById(R.id.ivPublish);
        publishLayout = findViewById(R.id.llPublish);
        contentEdit = findViewById(R.id.etContent);
        addressText = findViewById(R.id.tvAddress);
        topicFlowLayout = findViewById(R.id.flTag);

        // 官方用户 不用显示字数
        if (isOfficialUser) {
            contentSizeText.setVisibility(View.GONE);
        }

        // Both grids stay vertical; only the column count differs.
        threeColumnLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        twoColumnLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        pictureRecycler.setLayoutManager(threeColumnLayoutManager);
        // Each change to picList in this class is followed by notifyDataSetChanged.
        picAdapter = new PublishPicAdapter(R.layout.item_publish_pic, picList);
        pictureRecycler.setAdapter(picAdapter);
        // 删除图片事件
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the close icon removes an item; removing the last one empties the list, so
                // either picker is allowed again.
                if (view.getId() == R.id.ivClose) {
                    picList.remove(position);
                    picAdapter.notifyDataSetChanged();
                    updatePublishButton();
                }
            }
        });
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 预览图片
                if (picList.get(position).isVideo()) {
                    // A video list has one item, so index 0 is the clicked video; it opens with an
                    // empty cover.
                    ComPlayAble meta = new ComPlayAble();
                    meta.setCover("");
                    meta.setPath(picList.get(0).getPicPath());
                    ArrayList<ComPlayAble> list = new ArrayList<>(1);
                    list.add(meta);
                    Postcard postcard = ARouter.getInstance().build("/VideoWatch/VideoList").withParcelableArrayList("video_lists", list);
                    PRouter.navigation(PublishUpdataActivity.this, postcard);
                } else {
                    // Images open together as one list of thumbnails with the extra button hidden,
                    // whichever one was tapped.
                    ArrayList<ImgWatchWrap> wrapList = new ArrayList<>();
                    for (PublishPicBean picBean : picList) {
                        ImgWatchWrap photo = new ImgWatchWrap();
                        photo.setThumbnail(picBean.getPicPath());
                        photo.setNeedShowButton(false);
                        wrapList.add(photo);
                    }
                    Postcard postcard = ARouter.getInstance().build("/ImgList/photoList").withParcelableArrayList("img_lists", wrapList);
                    PRouter.navigation(PublishUpdataActivity.this, postcard);
                }
            }
        });
        // 自定义监听器  进行动态内容的字数判断
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                com.quararen.logger.LogUtil.d("addTextChangedListener---onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                com.quararen.logger.LogUtil.d("addTextChangedListener---beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                com.quararen.logger.LogUtil.d("addTextChangedListener---afterTextChanged");
                // Official users have no limit, so their text is always accepted. Otherwise text
                // within the limit becomes the new lastContent, and text over it is rolled back to
                // lastContent when the count grew, with the cursor at its end.
                if (isOfficialUser) {
                    lastContent = editable.toString();
                } else {
                    if (getContentLength() > maxContentLength) {
                        // Text unchanged while over the limit, e.g. after topics pushed the count
                        // over, is left alone and skips the refresh below.
                        if (editable.toString().equals(lastContent)) {
                            // 超出字数的情况下，再次触发了editText的事件，不进行处理
                            return;
                        }
                        if (getContentLength() > lastContentLength) {
                            // 当前内容长度大于上次内容长度，即为新输入了字符，恢复为上次的内容
                            contentEdit.setText(lastContent);
                            contentEdit.setSelection(lastContent.length());
                        }
                    } else {
                        lastContent = editable.toString();
                    }
                }
                // Both refreshes follow every accepted change, including the rollback.
                refreshContentCount();
                updatePublishButton();
            }
        });
        pictureButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        addTopicText.setOnClickListener(this);
        // The rule note is rendered from HTML so its second sentence shows in the highlight
        // colour.
        ruleText.setText(Html.fromHtml("尊敬的用户，您发布的内容必须遵守相关法律法规和平台规则，"
                + " 请严格遵守相关规定，以免违规。<font color='#F3455B'>发布的内容需要平台审核通过后，才能查看。"
                + "</font>"));
        // 加载话题和地址
        viewModel.topicList();
        // These loads answer through the observers in observeLiveData: the topic list, which also
        // triggers the draft restore, and the address.
        viewModel.getAddress();
    }

    /**
     * 更新已选择的话题
     */
    private void updateSelectedTopics(List<TopicBean> selectedTopicList) {
        // Clears and refills the same list object instead of replacing it; topicLiveData is then
        // given that same object.
        selectedTopics.clear();
        selectedTopics.addAll(selectedTopicList);
        topicLiveData.setValue(selectedTopics);
        // Selection flags on the full list are reset and set again by name, then the list is
        // re-emitted so the rows redraw with matching highlights.
        if (allTopics != null) {
            // 判断话题列表是否有符合已选择话题的项目
            for (TopicBean topic : allTopics) {
                topic.setSelect(false);
            }
            for (TopicBean select : selectedTopicList) {
                for (TopicBean topic : allTopics) {
                    if (select.getContent().equals(topic.getContent())) {
                        topic.setSelect(true);
                        break;
                    }
                }
            }
            viewModel.getTopicLiveData().setValue(allTopics);
        }
        refreshContentCount();
    }

    /**
     * 恢复草稿数据
     */
    private void restoreDraft(MomentDraftBean draftBean) {
        // Restores text (which runs the text watcher), topics and media from a draft; a null draft
        // does nothing.
        if (draftBean != null) {
            String content = draftBean.getContent();
            List<TopicBean> topicBeanList = draftBean.getTopicBeanList();
            List<PublishPicBean> paths = draftBean.getPaths();
            if (!TextUtils.isEmpty(content)) {
                contentEdit.setText(content);
            }
            if (topicBeanList != null && topicBeanList.size() > 0) {
                updateSelectedTopics(topicBeanList);
            }
            if (paths != null && paths.size() > 0) {
                picList.addAll(paths);
                // 对图片列表进行一次过滤
                Iterator<PublishPicBean> iterator = picList.iterator();
                while (iterator.hasNext()) {
                    PublishPicBean next = iterator.next();
                    File file = new File(next.getPicPath());
                    if (!file.exists()) {
                        iterator.remove();
                    }
                }
                if (!picList.isEmpty() && picList.get(0).isVideo()) {
                    pictureRecycler.setLayoutManager(twoColumnLayoutManager);
                } else {
                    pictureRecycler.setLayoutManager(threeColumnLayoutManager);
                }
                picAdapter.notifyDataSetChanged();
                updatePublishButton();
            }
        }

    }

    /**
     * 选取图片
     */
    private void openImagePicker(int count) {

        // Allows JPEG, PNG, GIF and BMP, at most count items. Picked images are appended to the
        // existing ones and the grid is set to three columns.
        new KdMatisse(this)
                .selectMimeTypes(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP), true)
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(count).originalEnable(true)
                .thumbnailScale(0.85f)
                .pick(new PickCallback() {
                    @Override
                    public void onPathsPicked(@NotNull List<String> result) {
                        pictureRecycler.setLayoutManager(threeColumnLayoutManager);
                        for (String s : result) {
                            PublishPicBean picBean = new PublishPicBean();
                            picBean.setPicPath(s);
                            picBean.setVideo(false);
                            picList.add(picBean);
                        }
                        updatePublishButton();
                        picAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPermissionDenied(@NotNull String permissionDeniedMessage) {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 动态内容是否有文字、图片、视频中的任意一种
     */
    private boolean hasContent() {
        // Text plus topic names counts, so topics alone are content; otherwise any media item is.
        if (getContentLength() > 0) {
            return true;
        }
        return !picList.isEmpty();
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides wrap the base calls with tracing start and end hooks and add
        // no behaviour of their own.
        NBSTraceEngine.startTracing(PublishUpdataActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PublishUpdataActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PublishUpdataActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PublishUpdataActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PublishUpdataActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PublishUpdataActivity.class.getName());
        super.onStop();
    }
}
