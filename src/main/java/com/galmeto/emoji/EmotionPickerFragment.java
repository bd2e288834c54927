/*
 * Fragment that shows the face pages of one kind. It reads the kind from its arguments, finds the
 * pager and the indicator row in its inflated layout, and builds an EmoticonView from
 * EmotionHelper's faces of that kind. setEditText may be called before that view exists; it then
 * stores an action that onActivityCreated runs once the EmoticonView is built. The lifecycle
 * overrides wrap their super calls with NBS instrumentation calls. It should be created through
 * newInstance, since onActivityCreated reads the kind from the arguments.
 */
package com.galmeto.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class EmotionPickerFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;
    private String emotionKind ;
    private EmoticonView emoticonView;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds only the latest deferred setEditText call. It is never cleared, so it runs again each
     * time onActivityCreated runs.
     */
    private Runnable pendingAction;
    private boolean ready = false;

    public static EmotionPickerFragment newInstance(String emotionKind) {
        EmotionPickerFragment fragment = new EmotionPickerFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onActivityCreated.
        args.putString("emotion_kind", emotionKind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emotionKind = getArguments().getString("emotion_kind");
        viewPager = (ViewPager) getView().findViewById(R.id.viewPage);
        indicatorLayout = (LinearLayout)getView().findViewById(R.id.layout_face_image);

        // Built once per fragment instance, with the faces the helper has at this moment; before
        // the configuration has loaded, that is an empty list, giving a single page that holds
        // only the delete cell.
        if(emoticonView == null){
            emoticonView = new EmoticonView(getContext(), EmotionHelper.getInstance().getFacesOfKind(emotionKind), viewPager, indicatorLayout);
        }
        if(pendingAction != null){
            pendingAction.run();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EmotionPickerFragment.class.getName(), "com.galmeto.emoji.EmotionPickerFragment", container);
        View view = inflater.inflate(R.layout.base_emotion_viewpager, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(EmotionPickerFragment.class.getName(), "com.galmeto.emoji.EmotionPickerFragment");
        return view;
    }


    public void setEditText(final EditText editText){
        if(emoticonView != null){
            emoticonView.setEditText(editText);
            // Refreshing rebuilds the pages and moves back to page 0.
            emoticonView.refresh();
        } else {
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    // Checked again because the action can run before the view exists.
                    if(emoticonView != null){
                        emoticonView.setEditText(editText);
                        emoticonView.refresh();
                    }
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(EmotionPickerFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(EmotionPickerFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(EmotionPickerFragment.class.getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(EmotionPickerFragment.class.getName(), "com.galmeto.emoji.EmotionPickerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EmotionPickerFragment.class.getName(), "com.galmeto.emoji.EmotionPickerFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(EmotionPickerFragment.class.getName(), "com.galmeto.emoji.EmotionPickerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(EmotionPickerFragment.class.getName(), "com.galmeto.emoji.EmotionPickerFragment");
    }
}
