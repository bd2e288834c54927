/*
 * Shows a family badge beside the current live room and a sliding list of the family's other live
 * rooms. Data comes from the newInstance arguments read in onCreate, or later from setData.
 * setViewData builds the adapter and badge once initView has found the views. Tapping the badge
 * slides the list in and shifts the badge panel left, and tapping the overlay reverses both. A
 * chosen room goes to the view model, and the observers in observeLiveData react with a room
 * switch through the host listener, a blocked-entry dialog or a password prompt.
 */
package com.galmeto.live.room.ViewerActivity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.opensource.svgaplayer.SVGAParser;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.SecretDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.widget.ScrollRecyclerView;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;
import com.galmeto.live.room.adapter.FamilyListAdapter;

import java.util.ArrayList;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class FamilyLiveListFragment extends BaseFragment<FamliyLiveListViewModel> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Adds a space after every ASCII letter and trims the trailing one, so "AB1" becomes "A B 1"
     * and "AB" becomes "A B". Full-width letters do not match the pattern, which is why callers
     * run toHalfWidth first.
     */
    public static String separateLetters(String str) {
        String string = str.replaceAll("([a-zA-Z]{1})", "$1 ").trim();
        return string;
    }

    /**
     * Removes whatever fragment carries the tag familyLiveListFragment; under any other tag
     * nothing is removed. commitAllowingStateLoss keeps the removal from throwing after the host
     * has saved its state, as can happen when this runs from onDestroyView.
     */
    public void dismissFragment() {
        if (getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag("familyLiveListFragment");
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * A, B, C and S each get their own drawable and text colour. Null, empty or any other value
     * falls back to the normal badge, and so do lowercase letters, because equals is
     * case-sensitive. It returns early until the views exist and the fragment is attached.
     */
    public void updateFamilyLevelView() {
        if (rootLayout == null || !isAdded()) {
            return;
        }
        LogUtil.d("familyLevel--> " + familyLevel, new Object[0]);
        if (TextUtils.isEmpty(familyLevel)) {
            bindBadge(separateLetters(toHalfWidth(title)), R.drawable.family_normal, R.color.color_fff7e5);
        } else if (familyLevel.equals("A")) {
            bindBadge(separateLetters(toHalfWidth(title)), R.drawable.family_a, R.color.color_ffffff);
        } else if (familyLevel.equals("B")) {
            bindBadge(separateLetters(toHalfWidth(title)), R.drawable.family_b, R.color.color_ffffff);
        } else if (familyLevel.equals("C")) {
            bindBadge(separateLetters(toHalfWidth(title)), R.drawable.family_c, R.color.color_835a00);
        } else if (familyLevel.equals("S")) {
            bindBadge(separateLetters(toHalfWidth(title)), R.drawable.family_s, R.color.white);
        } else {
            bindBadge(separateLetters(toHalfWidth(title)), R.drawable.family_normal, R.color.color_fff7e5);
        }
    }

    public void showProhibitDialog() {
        new CommonTipDialog.TipBuild().setTittle(getString(R.string.dailog_prohibit_goin)).setContent(getString(R.string.dialog_content_prohibit_goin)).isNeedCancelBtn(false).build().show(getSupportFM());
    }

    /**
     * The ideographic space 12288 becomes 32, and each code from 65281 to 65374 is shifted down by
     * 65248, so 65313 becomes 65, an ASCII 'A'. All other characters are copied unchanged.
     */
    public String toHalfWidth(String str) {
        char c[] = str.toCharArray();
        for (int i = 0; i < c.length; ++i) {

            if (c[i] == 12288) {//空格

                c[i] = (char) 32;

                continue;

            }

            if (c[i] > 65280 && c[i] < 65375)

                c[i] = (char) (c[i] - 65248);

        }

        return new String(c);

    }


    ScrollRecyclerView recyclerView;
    RelativeLayout familyRoot;
    RelativeLayout rootLayout;
    View contentLayout;
    LinearLayout fadingEdgeLayout;
    SimpleWebpView webpView;
    TextView familyNameView;
    private static final String KEY_POSITION = "position";
    private static final String KEY_NAME = "name";
    private static final String KEY_LIVE_MODEL = "liveModel";
    private static final String KEY_FAMILY_LEVEL = "familyLevel";
    /**
     * The same list object is handed to the adapter, and onItemClick indexes it with the clicked
     * position.
     */
    private ArrayList<LiveModel> liveModels = new ArrayList<>();
    private FamilyListAdapter adapter;
    /**
     * Its host uid is given to the adapter and compared in onItemClick, so the room already open
     * is not entered again.
     */
    private LiveModel liveModel;
    private String title, familyLevel;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    /**
     * Stays null until setEnterRoomListener is called; enter-room results are dropped while it is
     * null.
     */
    private IFamilyEntenRoom enterRoomListener;
    private ObjectAnimator panelOpenAnimator;
    private ObjectAnimator panelCloseAnimator;
    SVGAParser svgaParser;

    public interface IFamilyEntenRoom {
        void onEnterRoom(LiveModel liveModel);
    }

    /**
     * Only finds views and builds the animations; data binding waits for setViewData. The badge
     * panel moves 62dp left as the list opens and back as it closes. The list slides 400 absolute
     * pixels. Every animation lasts 300 ms.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView(@NonNull View root) {
        recyclerView = root.findViewById(R.id.recyclerview);
        familyRoot = root.findViewById(R.id.rlFamilyRoot);
        rootLayout = root.findViewById(R.id.rlRoot);
        contentLayout = root.findViewById(R.id.layout);
        webpView = root.findViewById(R.id.webpFamily);
        familyNameView = root.findViewById(R.id.tvFamilyName);
        fadingEdgeLayout = root.findViewById(R.id.fading_edge_layout);
        svgaParser = new SVGAParser(mContext);
        float dp62 = ScreenUtils.dip2px(getContext(), 62);
        panelOpenAnimator = ObjectAnimator.ofFloat(rootLayout, "translationX", 0, -dp62);
        panelOpenAnimator.setDuration(300);
        panelCloseAnimator = ObjectAnimator.ofFloat(rootLayout, "translationX", -dp62, 0);
        panelCloseAnimator.setDuration(300);
        slideInAnimation = new TranslateAnimation(400.0F, 0.0F, 0.0F, 0.0F);
        slideInAnimation.setDuration(300);
        slideOutAnimation = new TranslateAnimation(0.0F, 400.0F, 0.0F, 0.0F);
        slideOutAnimation.setDuration(300);
    }

    /**
     * Unlike hideListWithAnimation, this hides the list without sliding it out and also hides the
     * whole family root, badge included.
     */
    public void hideFamilyPanel() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            panelCloseAnimator.start();
            contentLayout.setVisibility(View.GONE);
        }
        if (familyRoot != null) {
            familyRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Triggered by an overlay tap: slides the list out, moves the badge panel back and hides the
     * overlay.
     */
    public void hideListWithAnimation() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            recyclerView.startAnimation(slideOutAnimation);
            panelCloseAnimator.start();
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void observeLiveData() {
        // Each observer is bound to this fragment's lifecycle, so it stops receiving values once
        // the fragment is destroyed.
        viewModel.getEntenModelLiveData().observe(this, entenRoomWrap -> {
            if (entenRoomWrap != null) {
                dispatchEnterRoom(entenRoomWrap);
            }
        });
        // Any emission shows a tip dialog that has no cancel button.
        viewModel.getBlackDialogLiveData().observe(this, new Observer<Unit>() {
            @Override
            public void onChanged(Unit unit) {
                showProhibitDialog();
            }
        });
        viewModel.getShowSecretDialogLiveModel().observe(this, new Observer<LiveModel>() {
            @Override
            public void onChanged(LiveModel liveModel) {
                if (liveModel != null) {
                    showPasswordDialog(liveModel);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * The NBS enter and exit calls bracket the handler and must stay paired.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.rlRoot) {
            showList();
        } else if (id == R.id.layout) {
            hideListWithAnimation();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The room list travels as a JSON string under KEY_POSITION. Without arguments, the list stays
     * empty and the other three fields stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            liveModels = JsonUtil.fromJson(arguments.getString(KEY_POSITION), new TypeToken<ArrayList<LiveModel>>() {
            }.getType());
            title = arguments.getString(KEY_NAME);
            familyLevel = arguments.getString(KEY_FAMILY_LEVEL);
            liveModel = arguments.getParcelable(KEY_LIVE_MODEL);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (liveModels != null)
            liveModels.clear();
        dismissFragment();
    }


    /**
     * Picking the room whose host uid matches the current room does nothing; any other room is
     * handed to the view model.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveModel model = liveModels.get(position);
        if (!liveModel.getHost().getUid().equals(model.getHost().getUid()))
            viewModel.startEnterRoom(model);
    }


    /**
     * Skipped while the fragment is not attached. Otherwise it shifts the badge panel left, slides
     * the list in and shows the overlay whose tap closes it again.
     */
    public void showList() {
        if (isAdded()) {
            recyclerView.setVisibility(View.VISIBLE);
            panelOpenAnimator.start();
            recyclerView.startAnimation(slideInAnimation);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }


    public void showFamilyRoot() {
        if (familyRoot != null) {
            familyRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_family_list;
    }


    /**
     * liveModel must already be set, because its host uid is read here. The list and overlay start
     * hidden, and an empty list also hides the badge. The default badge is bound first; setData
     * then rebuilds the adapter and restyles the badge for the level when there are rooms.
     */
    @Override
    protected void setViewData(@Nullable Bundle savedInstanceState) {
        adapter = new FamilyListAdapter(R.layout.item_family_list, liveModels, liveModel.getHost().getUid(), familyLevel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        if (liveModels.size() <= 0) {
            rootLayout.setVisibility(View.GONE);
        }
        rootLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        bindBadge(separateLetters(toHalfWidth(title)), R.drawable.family_normal, R.color.color_fff7e5);
        adapter.setOnItemClickListener(this);
        setData(liveModels, title, liveModel, familyLevel);

    }

    /**
     * The positive button sends the entered value, through toString, with the room to the view
     * model. Cancel and dismiss do nothing.
     */
    private void showPasswordDialog(LiveModel liveModel) {
        if (getSupportFM() == null) return;
        SecretDialog secretDialog = new SecretDialog();
        secretDialog.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
            @Override
            public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                viewModel.getEnterRoom(liveModel, o.toString());
            }

            @Override
            public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

            }

            @Override
            public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

            }
        }).show(getSupportFM());

    }

    public void setEnterRoomListener(IFamilyEntenRoom enterRoomListener) {
        this.enterRoomListener = enterRoomListener;
    }

    public void dispatchEnterRoom(FamliyLiveListViewModel.EnterRoomWrap roomWrap) {
        if (enterRoomListener != null) {
            enterRoomListener.onEnterRoom(roomWrap.getLiveModel());
        }
    }


    /**
     * All four values are stored first, so a call made before setViewData is used when setViewData
     * runs. Once the adapter exists, a non-empty list gets a fresh adapter and the level badge. An
     * empty list only hides the badge. liveModels must not be null.
     */
    public void setData(ArrayList<LiveModel> liveModels, String title, LiveModel liveModel, String familyLevel) {
        LogUtil.d("setData--> 1 ", new Object[0]);
        this.liveModels = liveModels;
        this.liveModel = liveModel;
        this.title = title;
        this.familyLevel = familyLevel;
        if (liveModels.size() > 0) {
            LogUtil.d("setData--> 2 ", new Object[0]);
            // adapter is null until setViewData has run, and by then recyclerView is assigned too.
            if (adapter != null) {
                adapter = new FamilyListAdapter(R.layout.item_family_list, liveModels, liveModel.getHost().getUid(), familyLevel);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                adapter.notifyDataSetChanged();
            }
            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
            updateFamilyLevelView();
        } else {
            LogUtil.d("setData-->3 ", new Object[0]);
            if (rootLayout != null) {
                rootLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The keys must match those read in onCreate. The list is stored as JSON and the current room
     * as a Parcelable.
     */
    public static FamilyLiveListFragment newInstance(ArrayList<LiveModel> roomList, String title, LiveModel liveModel, String familyLevel) {
        String json = JsonUtil.toJson(roomList);
        FamilyLiveListFragment fragment = new FamilyLiveListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_POSITION, json);
        args.putString(KEY_NAME, title);
        args.putString(KEY_FAMILY_LEVEL, familyLevel);
        args.putParcelable(KEY_LIVE_MODEL, liveModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The views must exist, so this runs only after initView.
     */
    private void bindBadge(String str, int resBackground, int color) {
        webpView.loadRes(resBackground);
        webpView.setAutoPlay(true);
        familyNameView.setText(str);
        familyNameView.setTextColor(getResources().getColor(color));
        LogUtil.d("playWebp--> " + color, new Object[0]);

    }

}
