/*
 * Shows the logged-in user's past feedback as a list, with an image in its place when there is
 * none. onCreateView inflates the layout, and bindViews attaches an adapter that builds a
 * FeedbackItemHolder over item_feedback for every row. loadFeedbacks then fetches all records for
 * the current user id and hands them to the adapter. The empty image is hidden only after a
 * successful fetch that yields at least one row.
 */
package com.privevia.user.feedback.page;

import app.util.ToastUtils;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.core.user.account.login.LoginManager;
import app.ui.adapter.BaseListAdapter;
import app.api.user.UserApi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.user.api.domain.FeedbackDo;

import java.util.List;

public class FeedbackListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ImageView emptyView;

    private BaseListAdapter<FeedbackDo> adapter;

    private void bindViews(View view){
        //反馈列表
        recyclerView = view.findViewById(IdRes.recycler_view);
        //无反馈时显示的空视图
        emptyView = view.findViewById(IdRes.iv_empty);
        // Every row uses the same layout, so viewType and the record are ignored when choosing it.
        adapter = new BaseListAdapter<FeedbackDo>() {

            @Override
            protected BaseViewHolder<FeedbackDo> createViewHolder(View itemView, int viewType) {
                return new FeedbackItemHolder(itemView);
            }

            @Override
            protected int getLayoutId(int viewType, FeedbackDo obj) {
                return LayoutRes2.item_feedback;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void loadFeedbacks(){
        // The user id is read without a null check, so calling this while logged out throws before
        // any request is made.
        new UserApi().fetchAllFeedback(LoginManager.getUser().id, new UserApi.Callback2<List<FeedbackDo>>() {

            @Override
            public void onSuccess(List<FeedbackDo> feedbackDos) {
                adapter.setData(feedbackDos);
                // Visibility follows the adapter's count after setData: zero rows shows the empty
                // image, and one or more hides it.
                if(adapter.getItemCount()>0){
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
                // A failed fetch leaves the adapter's data unchanged but still shows the empty
                // image along with the message.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frag = inflater.inflate(LayoutRes2.fragment_feedback_list, container, false);
        bindViews(frag);
        // Loading must come after bindViews, because both callbacks use adapter and emptyView.
        loadFeedbacks();
        return frag;
    }
}
