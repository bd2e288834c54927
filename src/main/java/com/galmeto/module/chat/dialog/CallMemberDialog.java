/*
 * Full-height dialog for picking a guild member, whose nickname is then handed back to the default
 * positive listener. The guild owner sits in a header row above a list of admins followed by
 * members, and a search box replaces that list with results. init builds the animations, list,
 * adapter and header, then asks the view model to organize the member list. Both LiveData
 * observers write to headerLayout and membersAdapter, which only exist after init runs. The enter
 * animation plays on every resume and the exit animation on every pause; when the exit animation
 * ends, the dialog is dismissed.
 */
package com.galmeto.module.chat.dialog;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.GuildMemberListModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.utils.Utility;
import com.galmeto.module.chat.R;

import java.util.ArrayList;
import java.util.List;

public class CallMemberDialog extends BaseDialogFragment {
    private AnimationSet enterAnimation;
    private AnimationSet exitAnimation;
    private View rootView;

    private RecyclerView membersRecycler;
    private BaseQuickAdapter membersAdapter;
    private List<GuildMemberListModel.MemeberBean> members = new ArrayList<>();
    private ImageView headImageView;
    private TextView nicknameView;
    private LinearLayout headerLayout;
    private TextView managersTipView;
    private TextView noManagerView;
    private EditText searchEdit;
    private TextView levelView;
    private RelativeLayout rootLayout;
    private CallMembersViewModel viewModel;

    @Override
    public void createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this).get(CallMembersViewModel.class);
        viewModel.getMembersListLiveData().observe(this, new Observer<GuildMemberListModel>() {
            @Override
            public void onChanged(@Nullable GuildMemberListModel membersBeanList) {
                // A full-list update shows the header again if an earlier search hid it. The
                // header becomes visible even when the model is null, while the list itself stays
                // unchanged in that case.
                if (headerLayout.getVisibility() == View.GONE)
                    headerLayout.setVisibility(View.VISIBLE);
                if (membersBeanList != null) {
                    bindOwner(membersBeanList.getOwner());
                    // Rebuilds the shared list with admins first, then members. For example, 2
                    // admins and 5 members give 7 rows under the header, and a null group simply
                    // adds nothing.
                    members.clear();
                    if (membersBeanList.getAdmin() != null) {
                        members.addAll(membersBeanList.getAdmin());
                    }
                    if (membersBeanList.getMemeber() != null) {
                        members.addAll(membersBeanList.getMemeber());
                    }
                    membersAdapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.getSearchListLiveData().observe(this, new Observer<List<GuildMemberListModel.MemeberBean>>() {
            @Override
            public void onChanged(@Nullable List<GuildMemberListModel.MemeberBean> memeberBeans) {
                // Search results replace the whole list and hide the owner header; a null result
                // leaves the list empty.
                members.clear();
                headerLayout.setVisibility(View.GONE);
                if (memeberBeans != null) {
                    members.addAll(memeberBeans);
                }
                membersAdapter.notifyDataSetChanged();
            }
        });

    }

    public CallMemberDialog() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_guild_members_more;
    }

    @Override
    public void init() {
        // Both casts require the animation resources to have a set at their root; any other root
        // type makes the cast fail.
        enterAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.call_in);
        exitAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.call_out);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting dismiss to the root view makes it run after the animation callback has
                // returned, instead of inside it.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Relies on getView, so init must run after the dialog's view has been created.
        rootView = getView();
        membersRecycler = rootView.findViewById(R.id.recycler_members);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(RecyclerView.VERTICAL);
        membersRecycler.setLayoutManager(layout);
        membersAdapter = new MembersListAdapter(R.layout.item_members_tip_list, members);
        membersAdapter.setOnItemChildClickListener(itemChildClickListener);
        membersRecycler.setAdapter(membersAdapter);
        // The header must be in place before data is requested, because the observers write to
        // headerLayout when results arrive.
        addHeader();
        viewModel.organizeMemberList();
    }

    void addHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_members_tip_header, null, false);
        rootLayout = view.findViewById(R.id.rl_root);
        headerLayout = view.findViewById(R.id.ll_header);
        headImageView = view.findViewById(R.id.headImg);
        managersTipView = view.findViewById(R.id.tv_managers_tips);
        noManagerView = view.findViewById(R.id.tv_no_manager);
        nicknameView = view.findViewById(R.id.nickname);
        levelView = view.findViewById(R.id.tv_user_level);
        searchEdit = view.findViewById(R.id.edit_search);
        // Adding the view as an adapter header places the owner row and search box above the
        // member rows, so they scroll with the list.
        membersAdapter.addHeaderView(view);
        managersTipView.setVisibility(View.GONE);
        noManagerView.setVisibility(View.GONE);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and closes the input method;
                // returning false for other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.searchManagersList(searchEdit.getText().toString());
                    Utility.hideInputMethod(getContext(), searchEdit);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Since the exit animation's end listener calls dismiss, pausing the host also closes this
        // dialog.
        rootView.startAnimation(exitAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog animates in again after each return from the
        // background.
        rootView.startAnimation(enterAnimation);
    }

    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The nickname at this position in the shared list goes to the default positive
            // listener, and the dialog then closes whether or not a listener is set.
            GuildMemberListModel.MemeberBean memeberBean = members.get(position);
            String userName = memeberBean.getNickname();
            BasePNdialogFragment.BasePNdialogListener<Object, Object> listener = getMDefaultListener();
            if (listener != null) {
                listener.onDialogPositiveClick(CallMemberDialog.this, userName);
            }
            dismiss();
        }
    };


    class MembersListAdapter extends BaseQuickAdapter<GuildMemberListModel.MemeberBean, BaseViewHolder> {

        public MembersListAdapter(int layoutId, @Nullable List<GuildMemberListModel.MemeberBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GuildMemberListModel.MemeberBean item) {
            ImageLoader.with(mContext)
                    .e(item.getAvatar())
                    .c(R.drawable.defult_cover)
                    .a(new CircleCrop())
                    .into(helper.getView(R.id.headImg));
            if (CallMemberDialog.this.getContext() != null) {
                // The level font is loaded from assets on each bind, and only while the dialog
                // still has a context; without one the row keeps its default typeface.
                Typeface typeface = Typeface.createFromAsset(CallMemberDialog.this.getContext().getAssets(), "DINCond-Bold.otf");
                helper.setTypeface(R.id.tv_user_level, typeface);
            }
            Utility.getSmallLevelBg(item.getLevel(), (TextView) helper.getView(R.id.tv_user_level));
            helper.setText(R.id.nickname, item.getNickname());
            // Registers rl_root as a child-click target, which is how a row tap reaches
            // itemChildClickListener.
            helper.addOnClickListener(R.id.rl_root);
        }
    }

    /**
     * Fills the header with the owner's avatar, level and nickname. Tapping the header returns the
     * owner's nickname through the same positive callback used for list rows.
     */
    void bindOwner(final GuildMemberListModel.OwnerBean ownerBean) {
        ImageLoader.with(getContext())
                .e(ownerBean.getAvatar())
                .c(R.drawable.defult_cover)
                .a(new CircleCrop())
                .into(headImageView);
        Utility.getSmallLevelBg(ownerBean.getLevel(), levelView);
        if (getContext()!=null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCond-Bold.otf");
            levelView.setTypeface(typeface);
        }
        nicknameView.setText(ownerBean.getNickname());
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String userName = ownerBean.getNickname();
                BasePNdialogFragment.BasePNdialogListener<Object, Object> listener = getMDefaultListener();
                if (listener != null) {
                    listener.onDialogPositiveClick(CallMemberDialog.this, userName);
                }
                onStop();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
