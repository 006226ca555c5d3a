/*
 * Wraps the cash withdrawal endpoints as asynchronous calls that report back through CashCallback.
 * Each method appends its path to UserApi.userUrl, builds an HttpRequest and hands it to the
 * inherited execute together with a TypeReference naming the expected ApiResult payload type. The
 * ApiCallback adapter then forwards failures as a message string and successes as the decoded
 * payload. A null callback is allowed and simply discards the outcome.
 */
package app.api.user;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;
import com.privevia.user.api.domain.CashConfigDO;
import com.privevia.user.api.domain.CashRecordDO;
import com.privevia.user.api.domain.UserDO;

import java.util.List;

/**
 * 现金相关 api
 */
public class CashApi extends SmartApiBase {
    /**
     * 添加提现申请
     *
     * @param user_id    用户id
     * @param apply_cash 提现额度
     * @param apply_gold 提现金币
     * @param phone      提现收款手机
     * @param callback   回调
     */
    public void addCashApply(int user_id, int apply_cash, int apply_gold, String phone, CashCallback callback) {
        // Every value is sent as a string form field; the ints go through String.valueOf, so an
        // apply_cash of 50 is sent as "50".
        String url = UserApi.userUrl + "/addCashApply";
        HttpRequest request = HttpRequest.post(url);
        request.addParam("user_id", String.valueOf(user_id));
        request.addParam("apply_gold", String.valueOf(apply_gold));
        request.addParam("apply_cash", String.valueOf(apply_cash));
        request.addParam("phone", phone);
        request.build();
        // The anonymous TypeReference subclass keeps the full generic type ApiResult<UserDO> at
        // runtime, which fastjson needs to build the nested data object despite erasure.
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {
            @Override
            public void onResult(ApiResult<UserDO> result) {


            }

            @Override
            public void onFailure(int code, String msg) {
                // Only msg reaches the caller; the numeric failure code is dropped here.
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuccess(UserDO udo) {
                // CashCallback is used as a raw type, so this UserDO is handed unchecked to
                // whatever T the caller declared.
                if (callback != null) {
                    callback.onSuccess(udo);
                }

            }
        });
    }

    /**
     * 提现回调定义
     *
     * @param <T>
     */
    public interface CashCallback<T> {
        /**
         * Receives only the message text from ApiCallback.onFailure, never the failure code.
         */
        void onError(String message);

        /**
         * The payload type depends on the endpoint: UserDO, List<CashRecordDO> or CashConfigDO.
         */
        void onSuccess(T data);
    }

    /**
     * 获取全部提现记录
     *
     * @param callback
     */
    public void fetchCashApplyAll(CashCallback callback) {
        // No parameters are attached, so the request is not narrowed to any one user.
        String url = UserApi.userUrl + "/fetchCashApplyAll";
        HttpRequest request = HttpRequest.post(url);
        // Naming List<CashRecordDO> makes fastjson parse each element into a record object rather
        // than a generic map.
        execute(request, new TypeReference<ApiResult<List<CashRecordDO>>>() {
        }, new ApiCallback<List<CashRecordDO>>() {
            @Override
            public void onResult(ApiResult<List<CashRecordDO>> result) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuccess(List<CashRecordDO> cashList) {
                if (callback != null) {
                    callback.onSuccess(cashList);
                }

            }
        });
    }

    /**
     * 获取某个用户的提现记录
     *
     * @param user_id
     * @param callback
     */
    public void fetchCashApplyByUserId(int user_id, CashCallback callback) {
        // The path ends in fetchCashApplyByUserid, while the form field is named user_id.
        String url = UserApi.userUrl + "/fetchCashApplyByUserid";
        HttpRequest request = HttpRequest.post(url);
        request.addParam("user_id", String.valueOf(user_id));
        request.build();
        execute(request, new TypeReference<ApiResult<List<CashRecordDO>>>() {
        }, new ApiCallback<List<CashRecordDO>>() {
            @Override
            public void onResult(ApiResult<List<CashRecordDO>> result) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuccess(List<CashRecordDO> cashRecordDOList) {
                // An empty list is forwarded as is, so "no records" arrives through onSuccess, not
                // onError.
                if (callback != null) {
                    callback.onSuccess(cashRecordDOList);
                }
            }
        });
    }

    /**
     * 获取提现相关配置
     * @param callback
     */
    public void fetchCashApplyConfig(CashCallback callback) {
        String url = UserApi.userUrl + "/fetchCashApplyConfig";
        // This is the only call in the class that uses GET; it sends no parameters.
        HttpRequest request = HttpRequest.get(url);
        // The payload is a single CashConfigDO object rather than a list.
        execute(request, new TypeReference<ApiResult<CashConfigDO>>() {
        }, new ApiCallback<CashConfigDO>() {
            @Override
            public void onResult(ApiResult<CashConfigDO> result) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuccess(CashConfigDO ccdo) {
                if (callback != null) {
                    callback.onSuccess(ccdo);
                }
            }
        });
    }
}
