/*
 * Sends comment-related requests for a CommentInterface view: fetching a comment list, filing a
 * report, deleting, and creating a reply. Each public request method does the same steps. It turns
 * its parameter map into JSON, using an empty map when the map is null. It wraps a new
 * ProgressSubscriber whose listener routes the RetrofitResult to the view, registers that
 * subscriber in compositeDisposable, and hands it with the body to the HttpMethods singleton. The
 * progressSubscriber field keeps only the most recent subscriber, while compositeDisposable holds
 * every one started. So cancel, reached through detachView, stops the latest progress and disposes
 * all pending requests at once.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.ComParentBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.CommentInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

 public class CommtentreplyPresenter extends BasePresenter<CommentInterface> {
   /**
    * Overwritten by every request method, so it refers only to the subscriber of the last call
    * made.
    */
   ProgressSubscriber progressSubscriber;
   /**
    * Collects every subscriber started by this presenter; cancel clears it, and it still accepts
    * new ones afterwards.
    */
   private CompositeDisposable compositeDisposable;
   Context context;

    public CommtentreplyPresenter(CommentInterface mvpView, Context context) {
        super(mvpView);
        this.context=context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Loads a comment list. On success with a non-null data object the view gets the inner data
     * field of ComParentBean. A success flag with null data, or a failure flag, reaches onFailure
     * with the server message, and a transport error reaches onFailure with a fixed retry text.
     */
    public void getcommentListBean(Map<String, String> map){
        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<RetrofitResult<ComParentBean>>(new SubscriberOnNextListener<RetrofitResult<ComParentBean>>() {
            @Override
            public void onNext(RetrofitResult<ComParentBean> response) {
                 if(response.success){
                     if(response.data!=null){
                         mvpView.onSuccess(response.data.data);
                     }else{
                         mvpView.onFailure(response.getMessage());
                     }
                 }else{
                     mvpView.onFailure(response.getMessage());
                 }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context);
        // Adding the subscriber before the request starts means cancel can dispose it even if the
        // response never arrives.
        compositeDisposable.add(progressSubscriber);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().getcommentListBean(progressSubscriber, getBody(json));
    }

    /**
     * Files a report; on success the view receives the server's message text rather than a data
     * object.
     */
    public void getuserReportAdd(Map<String, String> map){
        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<Object>>() {
            @Override
            public void onNext(RetrofitResult<Object> response) {
                if(response.success){
                    mvpView.onSuccessRePort(response.message);
                }else{
                    mvpView.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context,true);
        compositeDisposable.add(progressSubscriber);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().getuserReportAdd(progressSubscriber, getBody(json));
    }
    /**
     * Deletes an item; a success flag sends the server message to onSuccessDel, and a failure flag
     * sends it to onFailure.
     */
    public void getUserDel(Map<String, String> map){
        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<Object>>() {
            @Override
            public void onNext(RetrofitResult<Object> response) {
                if(response.success){
                    if(response!=null){
                        mvpView.onSuccessDel(response.message);
                    }else{
                        mvpView.onFailure(response.getMessage());
                    }
                }else{
                    mvpView.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context,true);
        compositeDisposable.add(progressSubscriber);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().getUserDel(progressSubscriber, getBody(json));
    }

    /**
     * Creates a reply. Unlike the other requests here, a failure flag goes to onReplyFailure with
     * the response code as well as the message, so the view can tell failure kinds apart by code.
     */
    public void getuserCommentCreate(Map<String, String> map) {
        if (map == null) {   //使用map集合封装参数
            map = new HashMap<>();
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<RetrofitResult<Object>>() {
            @Override
            public void onNext(RetrofitResult<Object> response) {
                if(response.success){
                    if(mvpView!=null){
                        mvpView.onSuccessReply(response.message);
                    }else{
                        mvpView.onFailure(response.getMessage());
                    }
                }else{
                    mvpView.onReplyFailure(response.code,response.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context,false);
        compositeDisposable.add(progressSubscriber);
        //将Map集合转为json格式
        String json = getGson().toJson(map);
        HttpMethods.getInstance().getuserCommentCreate(progressSubscriber, getBody(json));
    }

        /**
         * Cancelling right after the base detach ends the outstanding requests that would
         * otherwise call back into this view.
         */
        @Override
    public void detachView() {
        super.detachView();
        cancel();
    }

    /**
     * Can be called more than once: both steps are null-checked, and clearing an empty container
     * does nothing.
     */
    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
  }
