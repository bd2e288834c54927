/*
 * Shows a room's private chat as a dialog that hosts a conversation-list fragment from another
 * module. newInstance stores the room id in the arguments. init reads the id back, asks the routed
 * conversation provider for a fragment for that room and adds it to the chat container through the
 * child fragment manager. When the dialog is dismissed, the same provider is asked to refresh
 * messages before the dialog closes.
 */
package com.galmeto.live.room;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.prouter.PRouter;
import com.galmeto.base.bridge.IConversationProvider;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.live.R;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class RoomPrivateChatFragment extends BaseDialogFragment implements View.OnClickListener {
    private FrameLayout chatRoot;

    /**
     * This is the only place the "roomId" argument is set, and init reads it back, so the dialog
     * should be created here.
     */
    public static RoomPrivateChatFragment newInstance(String roomId) {
        RoomPrivateChatFragment roomPrivateChatFragment = new RoomPrivateChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        roomPrivateChatFragment.setArguments(bundle);
        return roomPrivateChatFragment;
    }

    @Override
    public void createViewModelAndObserveLiveData() {

    }

    @Override
    public int getViewLayoutId() {
        return R.layout.fragment_room_private;
    }

    @Override
    public void init() {
        roomId = getArguments().getString("roomId");
        // getView() is used, so init has to run after the dialog's view exists; chatRoot is found
        // inside that view.
        rootView = getView();
        chatRoot = rootView.findViewById(R.id.fmChatRoot);

        // The provider is looked up by route path and cast. The same path is looked up again on
        // dismiss.
        IConversationProvider provider = (IConversationProvider) PRouter.getService("/message/conversation_fragment");
        Fragment fragment = provider.requestConverListFragment(roomId);

        FragmentManager fragmentManager = getChildFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment goes on the child back stack under an empty name. The commit allows state
        // loss, so it is not rejected after state has been saved.
        transaction.addToBackStack("");
        transaction.add(R.id.fmChatRoot, fragment).show(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to the instrumentation; no view is handled here.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        // The refresh is requested before super.onDismiss runs.
        IConversationProvider provider = (IConversationProvider) PRouter.getService("/message/conversation_fragment");
        provider.refreshMessage();
        super.onDismiss(dialog);
    }

    View rootView;
    String roomId;

}
