/*
 * Presents a web page in a cancelable bottom dialog by embedding a new WebFragment in its own
 * layout. A caller creates it with newInstance and passes the page description through
 * setTransportModel, which also subscribes the dialog to the default EventBus. init marks that
 * model and adds the fragment into flRoot through the child fragment manager. A "CLOSE_WEB"
 * MessageEvent dismisses the dialog, and onDestroyView drops the subscription. The other lifecycle
 * overrides only bracket super calls with NBS fragment-session hooks.
 */
package web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.galmeto.base.R;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class WebDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    View rootView;
    WebTransportModel transportModel;
    private WebFragment webFragment;
    /**
     * The dialog is set up as cancelable and bottom-aligned at construction, before any lifecycle
     * call.
     */
    public WebDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.Bottom);
    }

    public static WebDialogFragment newInstance() {
        WebDialogFragment liveRoomDialog = new WebDialogFragment();
        return liveRoomDialog;
    }

    @Override
    public void createViewModelAndObserveLiveData() {
    }

    /**
     * init reads this field, so a model set after init has run never reaches the fragment. This is
     * the only place the dialog registers with EventBus, so without this call CLOSE_WEB never
     * reaches onEvent. The isRegistered check keeps repeated calls to one registration.
     */
    public void setTransportModel(WebTransportModel transportModel) {
        this.transportModel = transportModel;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public int getViewLayoutId() {
        return R.layout.webdialog_view;
    }

    @Override
    public void init() {
        rootView = getView();

        // Each init call creates a new WebFragment.
        webFragment = new WebFragment();

        // setTrans(true) is applied before the fragment receives the model. With no model, the
        // fragment is added without one.
        if (transportModel != null) {
            transportModel.setTrans(true);
            webFragment.setTransportModel(transportModel);
        }

        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The transaction goes on the child back stack under an empty name.
        // commitAllowingStateLoss lets it commit even after state has been saved, in which case it
        // is not restored later.
        transaction.addToBackStack("");
        transaction.add(R.id.flRoot, webFragment, "WebDialogFragment");
        transaction.show(webFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WebDialogFragment.class.getName(), "web.WebDialogFragment",container);
        View resultView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(WebDialogFragment.class.getName(), "web.WebDialogFragment");
        return resultView;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here pairs with the registration in setTransportModel, so a destroyed view
        // no longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only a message exactly equal to "CLOSE_WEB" closes the dialog; other messages are
        // ignored.
        if (event.getMessage().equals("CLOSE_WEB")) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WebDialogFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(WebDialogFragment.class.getName(), "web.WebDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WebDialogFragment.class.getName(), "web.WebDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(WebDialogFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(WebDialogFragment.class.getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WebDialogFragment.class.getName(), "web.WebDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(WebDialogFragment.class.getName(), "web.WebDialogFragment");
    }
}
