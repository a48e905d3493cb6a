/*
 * Sends nine kinds of JSON-bodied requests through the HttpMethods singleton and reports each
 * reply to a MineUserNoteInterface view. Every request method runs the same steps in order:
 * replace a null map with an empty one, create a ProgressSubscriber whose listener unwraps a
 * RetrofitResult, add it to the shared CompositeDisposable, then serialize the map with getGson()
 * and hand getBody's result to the matching HttpMethods call. Four methods load MineUserNoteBean
 * data and all report through onSuccess; the other five report success through onSuccessDZ or
 * onSuccessdel and refusals through onFailureDZ. detachView calls cancel(), which stops the latest
 * subscriber and clears every registered one.
 */
package com.velvarel.agent.nethttp.mvppresenter;

import android.content.Context;

import com.velvarel.agent.base.BasePresenter;
import com.velvarel.agent.entity.MineUserNoteBean;
import com.velvarel.agent.entity.RetrofitResult;
import com.velvarel.agent.nethttp.HttpMethods;
import com.velvarel.agent.nethttp.mvpinterface.MineUserNoteInterface;
import com.velvarel.agent.nethttp.subscribers.ProgressSubscriber;
import com.velvarel.agent.nethttp.subscribers.SubscriberOnNextListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class MineUserNotePresenter extends BasePresenter<MineUserNoteInterface> {
    Context context;
    private CompositeDisposable compositeDisposable;
    /**
     * Reassigned by every request method, so when requests overlap only the newest one is reached
     * by onCancelProgress in cancel(); all of them remain in compositeDisposable.
     */
    ProgressSubscriber progressSubscriber;


    public MineUserNotePresenter(MineUserNoteInterface view, Context context) {
        super(view);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取我的笔记
     *
     * @param map
     */

    public void getPosts(Map<String, ?> map) {

        // An empty map yields the JSON body "{}" rather than the literal null that Gson writes for
        // a null reference.
        if (map == null) {
            map = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<RetrofitResult<MineUserNoteBean>>(new SubscriberOnNextListener<RetrofitResult<MineUserNoteBean>>() {
            @Override
            public void onNext(RetrofitResult<MineUserNoteBean> result) {
                // Only a true success flag forwards the data; otherwise the server's message goes
                // to onFailure.
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }

            }


            @Override
            public void onError() {
                // Errors that never produce a result skip onNext entirely and give the view a
                // fixed message.
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        // Added before the request starts, so a cancel() issued while it is in flight disposes it
        // too.
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().getPosts(progressSubscriber, getBody(json));
    }


    /**
     * 获取他人笔记
     *
     * @param map
     */

    public void getOhterPosts(Map<String, ?> map) {

        if (map == null) {
            map = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<RetrofitResult<MineUserNoteBean>>(new SubscriberOnNextListener<RetrofitResult<MineUserNoteBean>>() {
            @Override
            public void onNext(RetrofitResult<MineUserNoteBean> result) {
                if (result.success) {
                    // Same bean type and same onSuccess callback as getPosts, so the callback
                    // alone does not tell the view which of the four list requests answered; it
                    // has to know which one it issued.
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }

            }


            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().getOhterPosts(progressSubscriber, getBody(json));
    }

    /**
     * 获取收藏列表
     *
     * @param map
     */

    public void getCollection(Map<String, ?> map) {

        if (map == null) {
            map = new HashMap<>();
        }

        // Built exactly like getPosts apart from the HttpMethods call at the end.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<MineUserNoteBean>>(new SubscriberOnNextListener<RetrofitResult<MineUserNoteBean>>() {
            @Override
            public void onNext(RetrofitResult<MineUserNoteBean> result) {
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }

            }


            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().getCollection(progressSubscriber, getBody(json));
    }

    /**
     * 获取用户点赞列表
     *
     * @param map
     */

    public void getDianzan(Map<String, ?> map) {

        if (map == null) {
            map = new HashMap<>();
        }

        // Built exactly like getPosts apart from the HttpMethods call at the end.
        progressSubscriber = new ProgressSubscriber<RetrofitResult<MineUserNoteBean>>(new SubscriberOnNextListener<RetrofitResult<MineUserNoteBean>>() {
            @Override
            public void onNext(RetrofitResult<MineUserNoteBean> result) {
                if (result.success) {
                    mvpView.onSuccess(result.getData());
                } else {
                    mvpView.onFailure(result.getMessage());
                }

            }


            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().getDianzan(progressSubscriber, getBody(json));
    }

    /**
     * 点赞
     *
     * @param map
     */

    public void setdianzan(Map<String, ?> map) {

        if (map == null) {
            map = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                // The reply is used without a type argument and no data is forwarded; success only
                // triggers onSuccessDZ.
                if (result.success) {
                    mvpView.onSuccessDZ();
                } else {
                    // Server refusals go to onFailureDZ, but onError below still uses the general
                    // onFailure, so a view that handles only onFailureDZ does not see errors that
                    // never produce a result for this action.
                    mvpView.onFailureDZ(result.getMessage());
                }

            }


            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().setdianzan(progressSubscriber, getBody(json));
    }

    /**
     * 取消点赞
     *
     * @param map
     */

    public void canceldianzan(Map<String, ?> map) {

        if (map == null) {
            map = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    // Shares onSuccessDZ and onFailureDZ with setdianzan, so the view receives the
                    // same callbacks for either request.
                    mvpView.onSuccessDZ();
                } else {
                    mvpView.onFailureDZ(result.getMessage());
                }

            }


            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().canceldianzan(progressSubscriber, getBody(json));
    }


    /**
     * 收藏
     *
     * @param map
     */

    public void setcollection(Map<String, String> map) {

        // Takes Map<String, String> where most other methods take Map<String, ?>; Gson serializes
        // both as the same kind of JSON object.
        if (map == null) {
            map = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    // Shares onSuccessDZ and onFailureDZ with setdianzan and canceldianzan, so one
                    // pair of view handlers serves these four actions.
                    mvpView.onSuccessDZ();
                } else {
                    mvpView.onFailureDZ(result.getMessage());
                }

            }


            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().setcollection(progressSubscriber, getBody(json));
    }

    /**
     * 取消收藏
     *
     * @param map
     */

    public void cancelcollection(Map<String, String> map) {

        if (map == null) {
            map = new HashMap<>();
        }

        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    // Same callback pair as setcollection, so the view cannot distinguish the two
                    // replies by callback.
                    mvpView.onSuccessDZ();
                } else {
                    mvpView.onFailureDZ(result.getMessage());
                }

            }


            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, false);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().cancelcollection(progressSubscriber, getBody(json));
    }

    /**
     * 删除
     *
     * @param map
     */

    public void del(Map<String, ?> map) {

        if (map == null) {
            map = new HashMap<>();
        }

        // Passes true as the third constructor argument, while every other request method in this
        // class passes false.
        progressSubscriber = new ProgressSubscriber<RetrofitResult>(new SubscriberOnNextListener<RetrofitResult>() {
            @Override
            public void onNext(RetrofitResult result) {
                if (result.success) {
                    // Unlike the four actions above, success here calls onSuccessdel, while a
                    // refused delete still goes to onFailureDZ.
                    mvpView.onSuccessdel();
                } else {
                    mvpView.onFailureDZ(result.getMessage());
                }

            }


            @Override
            public void onError() {
                mvpView.onFailure("数据异常,请重试！");
            }
        }, context, true);
        compositeDisposable.add(progressSubscriber);

        String json = getGson().toJson(map);

        HttpMethods.getInstance().del(progressSubscriber, getBody(json));
    }


    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here ties the lifetime of every pending request to the view's attachment.
        cancel();
    }

    public void cancel() {
        if (progressSubscriber != null) {
            progressSubscriber.onCancelProgress();
        }
        if (compositeDisposable != null) {
            // clear() disposes all registered subscribers and empties the container without
            // disposing it, so new requests can still be added later.
            compositeDisposable.clear();
        }
    }


}
