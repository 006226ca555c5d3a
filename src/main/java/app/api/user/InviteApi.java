/*
 * Wraps the invite endpoints as asynchronous calls that report back through InviteCallback. Each
 * method appends its path to UserApi.userUrl, adds the user and code as form fields, and passes
 * the request to the inherited execute with a TypeReference for the expected payload. Failures
 * reach the caller as a message only, and successes as the decoded object. A null callback makes a
 * call run with its result ignored.
 */
package app.api.user;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;
import com.privevia.user.api.domain.InviteUserDO;
import com.privevia.user.api.domain.UserDO;

import java.util.List;

/**
 * 邀请相关api
 */
public class InviteApi extends SmartApiBase {
    /**
     * This has the same shape as CashApi.CashCallback but is a separate type. It is used raw
     * below, so T is not checked against the real payload.
     */
    public interface InviteCallback<T> {
        void onError(String message);

        void onSuccess(T data);
    }

    /**
     * 获取我邀请的用户列表
     *
     * @param user_id
     * @param callback
     */
    public void fetchMyInviteUsers(String user_id, InviteCallback callback) {
        // The path is fetchMyInviteUser, singular, unlike the method name.
        String url = UserApi.userUrl + "/fetchMyInviteUser";
        HttpRequest request = HttpRequest.post(url);
        // user_id is a String here and is passed through unchanged, whereas writeInviteCode takes
        // an int.
        request.addParam("user_id", user_id);
        request.build();
        // The TypeReference names List<InviteUserDO> so each invited user is parsed into its own
        // object.
        execute(request, new TypeReference<ApiResult<List<InviteUserDO>>>() {
        }, new ApiCallback<List<InviteUserDO>>() {
            @Override
            public void onResult(ApiResult<List<InviteUserDO>> result) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    // The failure code is dropped; only the message is forwarded.
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuccess(List<InviteUserDO> inviteUserDOS) {
                if (callback != null) {
                    callback.onSuccess(inviteUserDOS);
                }
            }
        });
    }

    /**
     * 领取邀请奖励，提交提现申请
     *
     * @param user_id
     * @param callback
     */
    public void awardInviteCash(String user_id, InviteCallback callback) {
        // The path inviteAwardCashApply files a withdrawal request, and the response is decoded as
        // a UserDO, not as a cash record.
        String url = UserApi.userUrl + "/inviteAwardCashApply";
        HttpRequest request = HttpRequest.post(url);
        request.addParam("user_id", user_id);
        request.build();
        // The payload is a single UserDO, forwarded unchecked to the raw InviteCallback.
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {
            @Override
            public void onResult(ApiResult<UserDO> result) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuccess(UserDO udo) {
                if (callback != null) {
                    callback.onSuccess(udo);
                }
            }
        });
    }

    /**
     * 填写邀请码
     *
     * @param user_id
     * @param use_invite_code
     * @param callback
     */
    public void writeInviteCode(int user_id, String use_invite_code, InviteCallback callback) {
        String url = UserApi.userUrl + "/writeInviteCode";
        HttpRequest request = HttpRequest.post(url);
        request.addParam("user_id", String.valueOf(user_id));
        // The code is sent exactly as given; nothing here trims or checks it.
        request.addParam("use_invite_code", use_invite_code);
        request.build();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {
            @Override
            public void onResult(ApiResult<UserDO> result) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuccess(UserDO udo) {
                if (callback != null) {
                    // On success the caller receives the UserDO returned for this request.
                    callback.onSuccess(udo);
                }
            }
        });
    }
}
