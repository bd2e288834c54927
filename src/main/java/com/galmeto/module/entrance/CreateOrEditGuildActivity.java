/*
 * Runs one screen for creating a guild or editing an existing one; the "from" extra decides which.
 * In "modify" mode the view model loads the guild, and its LiveData fills the cover, name and
 * statement. In create mode the submit button stays disabled until a cover has been uploaded and a
 * name typed. A picked photo comes back through onActivityResult and is uploaded; the returned
 * string becomes cover. Submitting calls viewModel.editGuild. The create result then either posts
 * a rename event and stays open (modify) or records the user as guild president and closes. cover
 * and guildName are shared between the text watcher, the upload callback and the submit button.
 */
package com.galmeto.module.entrance;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.imageloader.ImageLoader;
import com.quararen.json.JsonUtil;
import com.quararen.renovace2.request.upload.UploadListener;
import com.quararen.renovace2.request.upload.UploadRequest;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.CreateGuildModel;
import com.galmeto.base.bean.GuildInfoModel;
import com.galmeto.base.bean.OrganizeUserTypeBean;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.config.UploadHttpConfig;
import com.galmeto.base.constants.UserType;
import com.galmeto.base.dialog.ImagePemissionDialog;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.PhotoUtil;
import com.galmeto.base.widget.PickPhotoDialog;
import com.galmeto.module.R;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.JvmField;

import okhttp3.MediaType;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/guild/CreateOrEditGuild")
@NBSInstrumented
public class CreateOrEditGuildActivity extends BaseActivity<CreatGuildViewModel> {

    ImageView coverImage;
    EditText nameInput;
    EditText statementInput;
    Button createButton;
    TextView tipsText;

    /**
     * Set from the loaded guild info or from the upload response's message field; null until one
     * of those happens.
     */
    String cover;
    /**
     * Set by every text change and by the loaded guild info; this, not the EditText, is what gets
     * submitted.
     */
    String guildName;
    String statement;
    /**
     * Compared against "modify" and "create"; any value other than "modify" takes the create setup
     * in initViews.
     */
    @Autowired(name = "from", required = true)
    @JvmField
    String fromType;

    /**
     * Read only in modify mode, to load the existing guild.
     */
    @Autowired(name = "organize_id", required = false)
    @JvmField
    String organizeId;

    public NBSTraceUnit traceUnit;

    @Override
    protected boolean isSupportDark() {
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_create_edit_guild;
    }

    @Override
    protected void observeLiveData() {
        viewModel.getCreateLiveData().observe(this, new Observer<CreateGuildModel>() {
            @Override
            public void onChanged(@Nullable CreateGuildModel createGuildModel) {
                // Modify mode stays on screen. The event carries the name currently in the
                // EditText so that subscribers can show the new name.
                if (fromType.equals("modify")) {
                    statementInput.clearFocus();
                    nameInput.clearFocus();
                    ToastUtil.show(CreateOrEditGuildActivity.this, "修改成功");
                    MessageEvent event1 = new MessageEvent("modify_guild_name");
                    event1.setModel(nameInput.getText().toString());
                    EventBus.getDefault().post(event1);

                } else {
                    // Create mode records locally that the current user is president of the new
                    // group. The user id, as a string, is used as organize_id. The screen then
                    // closes.
                    OrganizeUserTypeBean model = new OrganizeUserTypeBean();
                    model.group_id = createGuildModel.getGroup_id();
                    model.organize_id = String.valueOf(UserInfoManager.INSTANCE.getUserId());
                    model.uid = UserInfoManager.INSTANCE.getUserId();
                    model.organize_user_type = UserType.GuildPresident.getType();
                    GuildInfoManager.INSTANCE.updateOrganizeUserType(model);
                    finish();
                }
            }
        });

        viewModel.getMessageLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Every message from the view model is shown as a toast.
                ToastUtil.show(CreateOrEditGuildActivity.this, s);
            }
        });
        viewModel.getGuildInfoLiveData().observe(this, new Observer<GuildInfoModel>() {
            @Override
            public void onChanged(@Nullable GuildInfoModel guildInfoModel) {
                // Storing these lets the submit button resend unchanged values when the user edits
                // nothing.
                cover = guildInfoModel.getCover();
                guildName = guildInfoModel.getName();
                statement = guildInfoModel.getStatement();
                ImageLoader.with(CreateOrEditGuildActivity.this).e(cover).c(R.drawable.defult_cover).into(coverImage);
                nameInput.setText(guildName);
                statementInput.setText(statement);
                // Runs after setText so the selection index is valid; it puts the cursor at the
                // end of the name.
                nameInput.setSelection(guildName.length());
            }
        });
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        initViews();
    }

    void initViews() {
        // Injection must come before fromType is read just below; otherwise it is still null.
        ARouter.getInstance().inject(this);
        coverImage = findViewById(R.id.upload_guild_image);
        nameInput = findViewById(R.id.et_guild_name);
        statementInput = findViewById(R.id.et_statement);
        createButton = findViewById(R.id.btn_create_guild);
        tipsText = findViewById(R.id.tv_tips);
        if (fromType.equals("modify")) {
            setTitle(R.string.guild_modify);
            viewModel.loadGuildInfo(organizeId);
            // Edit mode starts enabled because the existing cover and name are already loaded.
            createButton.setEnabled(true);
            createButton.setBackgroundResource(R.drawable.guild_chat_back);
        } else {
            setTitle(R.string.guild_create);
            // Create mode starts disabled; the name watcher and the upload callback each enable it
            // once both the cover and the name exist.
            createButton.setEnabled(false);
            createButton.setBackgroundResource(R.drawable.bg_btn_bcbcbc_6radius);
        }

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showPickPhotoDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // In create mode the button is enabled only when a cover has been uploaded and the
                // new text is non-empty. The length of the whole new text decides, so deleting part
                // of the text, for example 3 characters down to 2, keeps the button enabled.
                if (fromType.equals("create")) {
                    // With no cover yet the button is left alone; the upload callback enables it
                    // later if a name is present.
                    if (!TextUtils.isEmpty((CharSequence) cover)) {
                        if (charSequence.length() > 0) {
                            createButton.setEnabled(true);
                            createButton.setBackgroundResource(R.drawable.guild_chat_back);
                        } else if (charSequence.length() == 0) {
                            createButton.setEnabled(false);
                            createButton.setBackgroundResource(R.drawable.bg_btn_bcbcbc_6radius);
                        }
                    }
                }
                // Updated in every mode, so the submit button always sends the latest text.
                guildName = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        createButton.setOnClickListener(view -> {
            // Only null is rejected, so an empty name string passes this check.
            if (cover != null && guildName != null) {
                viewModel.editGuild(guildName, cover, statementInput.getText().toString());
            } else {
                tipsText.setText("请设置公会头像和名字");
            }
        });
    }

    /**
     * The pick-from-library choice calls getPhotoLib, and the camera choice goes through a camera
     * permission request. Both results arrive in onActivityResult.
     */
    private void showPickPhotoDialog() {
        PickPhotoDialog dialog = new PickPhotoDialog();
        dialog.setonItemCkickListener(new PickPhotoDialog.onItemCkickListener() {

            @Override
            public void onPickPhoto() {
                PhotoUtil.INSTANCE.getPhotoLib(CreateOrEditGuildActivity.this, true);
                dialog.dismiss();
            }

            @Override
            public void onTakePhoto() {
                PhotoUtil.INSTANCE.requestPermissionCamera(CreateOrEditGuildActivity.this, false);
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager());

        // After the picker is shown, a permission explanation dialog is shown on top of it if
        // either the camera or the storage permission is not granted.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PermissionChecker.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PermissionChecker.PERMISSION_GRANTED) {

            ImagePemissionDialog dialog2 = new ImagePemissionDialog();
            dialog2.show(getSupportFragmentManager());

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil turns the activity result into an image file; null means this result brought
        // no image, and nothing is uploaded.
        File tempFile = PhotoUtil.INSTANCE.onActivityResult(requestCode, resultCode, data, this, "");
        if (tempFile != null) {
            // Multipart upload: the image goes in the "cover" part as JPEG, along with the user id
            // as the "uid" text field.
            new UploadRequest(UploadHttpConfig.class).a(EnvironmentConfig.HOST_URL+"/q100/uploadimg")
                    .addFile(new UploadRequest.FileInput(tempFile, "cover", MediaType.parse("image/jpeg; charset=utf-8")))
                    .putTextRequest("uid",String.valueOf(UserInfoManager.INSTANCE.getUserId()))
                    .a(new UploadListener() { @Override
                        public void onSuccess(Response response) {
                            try {
                                CommonParseModel model;
                                // The response body is read on the upload callback thread; an
                                // IOException while reading is printed, and cover is left
                                // unchanged.
                                model = (CommonParseModel) JsonUtil.fromJson(response.body().string(), CommonParseModel.class);
                                if (model != null && model.isSuccess()) {
                                    // cover is set on the callback thread. The view work below is
                                    // posted to the main thread because Glide and the button must
                                    // be touched there.
                                    cover = model.getMessage();
                                    MainThreadHelper.post(()->{
                                        Glide.with(CreateOrEditGuildActivity.this).load(cover)
                                                .apply(new RequestOptions().centerCrop())
                                                .into(coverImage);
                                        // The counterpart of the name watcher: the button is
                                        // enabled only if a name was already typed. This check
                                        // ignores fromType.
                                        if (!TextUtils.isEmpty((CharSequence) guildName)) {
                                            createButton.setEnabled(true);
                                            createButton.setBackgroundResource(R.drawable.guild_chat_back);
                                        }
                                    });

                                }


                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onProgress(long currentBytes, long totalBytes, boolean done) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup is included in the create
        // time.
        NBSTraceEngine.startTracing(CreateOrEditGuildActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CreateOrEditGuildActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CreateOrEditGuildActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CreateOrEditGuildActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start and stop are reported to the agent before the super calls, matching the other
        // lifecycle hooks.
        NBSApplicationStateMonitor.getInstance().activityStarted(CreateOrEditGuildActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CreateOrEditGuildActivity.class.getName());
        super.onStop();
    }

}
