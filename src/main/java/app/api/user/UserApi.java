/*
 * Wraps the user-service endpoints as asynchronous client calls: registration, the login variants,
 * profile and security-question edits, feedback, SMS and account deletion. Each public method
 * builds an HttpRequest from userUrl plus an endpoint path and adds form parameters, usually
 * including the running app's package name from AppContext. It then calls prepare and passes the
 * request to the inherited execute with a fastjson TypeReference that names the expected ApiResult
 * payload type. The anonymous ApiCallback passes onError and onSuccess on to the caller's
 * Callback2, and skips them when the caller passed null. No state is shared between calls apart
 * from the constant base URL.
 */
package app.api.user;

import com.taltazo.permission.AppContext;
import app.core.user.account.login.LoginManager;
import app.util.AppUtil;
import app.util.DeviceInfo;
import app.util.log.Logger;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.privevia.assemble.security.aes.Aes128Helper;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;
import com.privevia.user.api.domain.CheckAnswerDO;
import com.privevia.user.api.domain.CheckDO;
import com.privevia.user.api.domain.FeedbackDo;
import com.privevia.user.api.domain.QuestionDO;
import com.privevia.user.api.domain.ResetPassDO;
import com.privevia.user.api.domain.UserDO;
import com.privevia.wechatlib.wxlogin.WxBasicUserInfo;

import java.io.File;
import java.util.List;

/**
 * Holds no fields of its own; every method starts its own request through the inherited execute
 * and returns immediately. Results arrive only through the supplied Callback2, never as return
 * values.
 */
public class UserApi extends SmartApiBase {
    /**
     * Resolved once, when the class loads, by appending "/user" to ApiConfig.baseUrl; every
     * endpoint below is userUrl plus a path, e.g. "/login" gives ApiConfig.baseUrl +
     * "/user/login".
     */
    public static final String userUrl = ApiConfig.baseUrl + "/user";

    /**
     * Caller-side listener that reduces ApiCallback to two outcomes. Methods that declare it raw
     * deliver onSuccess with an Object, so the caller must cast to the payload type named in that
     * method's TypeReference.
     */
    public interface Callback2<T>{
        void onError(int errCode, String errMsg);
        void onSuccess(T t);
    }

    /**
     * Posts phone and nickname to checkPhoneAndNickname and passes on the decoded CheckDO; because
     * the callback is raw, the CheckDO reaches onSuccess typed as Object.
     */
    public void checkPhoneAndNickname(String phone,String nickname, Callback2 callback) {
        //---------------------------------->1 创建
        String url = userUrl+"/checkPhoneAndNickname";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("phone", phone);
        request.addParam("nickname", nickname);
        // The package name is looked up again from AppContext's context on every call rather than
        // cached; most methods in this class add it the same way.
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        // The anonymous TypeReference subclass keeps the full generic type ApiResult<CheckDO> at
        // runtime, so fastjson can decode the data field into CheckDO instead of a generic JSON
        // map.
        TypeReference<ApiResult<CheckDO>> typeReference = new TypeReference<ApiResult<CheckDO>>() {
        };
        // Every method calls prepare after its last addParam and before execute, except
        // queryQuestions. onResult is empty in every callback in this class; only onError and
        // onSuccess reach the caller.
        execute(request, typeReference, new ApiCallback<CheckDO>() {
            @Override
            public void onResult(ApiResult<CheckDO> response) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                // With a null callback the request still runs and its outcome is dropped, so null
                // works as fire-and-forget.
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(CheckDO checkDO) {
                if (callback != null) {
                    callback.onSuccess(checkDO);
                }
            }

        });
    }

    /**
     * Same flow as checkPhoneAndNickname, but posts phone and password. The callback is typed
     * here, so onSuccess receives CheckDO without a cast.
     */
    public void checkPhoneAndPass(String phone, String pass, Callback2<CheckDO> callback) {
        //---------------------------------->1 创建
        String url = userUrl+"/checkPhoneAndPass";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("phone", phone);
        request.addParam("password", pass);
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        TypeReference<ApiResult<CheckDO>> typeReference = new TypeReference<ApiResult<CheckDO>>() {
        };
        execute(request, typeReference, new ApiCallback<CheckDO>() {
            @Override
            public void onResult(ApiResult response) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(CheckDO checkDO) {
                if (callback != null) {
                    callback.onSuccess(checkDO);
                }
            }

        });
    }

    /**
     * Posts the phone with a question id, the question text and an answer to checkQa and passes on
     * the decoded CheckAnswerDO, which reaches the raw callback as Object. questionId is a String
     * here, unlike register, which takes an int.
     */
    public void checkQa(String phone, String questionId,String question, String answer, Callback2 callback) {
        //---------------------------------->1 创建
        String url = userUrl+"/checkQa";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("phone", phone);
        request.addParam("question_id", questionId);
        request.addParam("question", question);
        request.addParam("answer", answer);
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        TypeReference<ApiResult<CheckAnswerDO>> typeReference = new TypeReference<ApiResult<CheckAnswerDO>>() {
        };
        execute(request, typeReference, new ApiCallback<CheckAnswerDO>() {
            @Override
            public void onResult(ApiResult<CheckAnswerDO> response) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(CheckAnswerDO cado) {
                if (callback != null) {
                    callback.onSuccess(cado);
                }
            }

        });
    }

    /**
     * Posts all five identity fields whatever login_type is; the caller decides which of user_id,
     * wxunionid, phone and password carry meaningful values for that type.
     */
    public void deleteAccount(int user_id,String login_type,String wxunionid, String phone, String password, Callback2 callback){
        //---------------------------------->1 创建
        String url = userUrl+"/delAccount";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("user_id", String.valueOf(user_id));
        request.addParam("login_type",login_type);
        request.addParam("wxunionid", wxunionid);
        request.addParam("phone", phone);
        request.addParam("password", password);
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        // The payload is decoded as a plain Object, so whatever the data field holds is passed to
        // onSuccess without conversion.
        execute(request, new TypeReference<ApiResult<Object>>() {
        }, new ApiCallback<Object>() {
            @Override
            public void onResult(ApiResult<Object> response) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Posts a feedback message tagged with the sender's id and nickname, plus both the app's
     * display name and its package name.
     */
    public void submitFeedback(int user_id,String nickname, String feedback, Callback2 callback){
        //---------------------------------->1 创建
        String url = userUrl+"/feedback";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("user_id", String.valueOf(user_id));
        request.addParam("nickname", nickname);
        request.addParam("feedback", feedback);
        request.addParam("app_name",AppUtil.getAppName(AppContext.getInstance().getContext()));
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<Object>>() {
        }, new ApiCallback<Object>() {
            @Override
            public void onResult(ApiResult<Object> response) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * This is the only method here that checks its input before building a request. A null or
     * empty user_id or token reports code -1 and returns, so no network call is made;
     * TextUtils.isEmpty treats null and "" alike.
     */
    public void fetchUserInfo(String user_id,String token, Callback2 callback) {
        if (TextUtils.isEmpty(user_id)||TextUtils.isEmpty(token)) {
            // This error is delivered before fetchUserInfo returns, unlike the network outcomes,
            // and callback is dereferenced directly here, so callers must pass a non-null callback
            // to this method.
            callback.onError(-1,"查询用户信息失败，userId or token is empty");
            return;
        }

        //---------------------------------->1 创建
        String url = userUrl+"/fetchUserInfo";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("user_id", user_id);
        // Only the id and token are sent for this endpoint; no app_package or app_name is added.
        request.addParam("token",token);
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {
            @Override
            public void onResult(ApiResult response) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(UserDO userDO) {
                if (callback != null) {
                    callback.onSuccess(userDO);
                }
            }
        });
    }

    //----->查询问题
    public void queryQuestions(Callback2<List<QuestionDO>> callback){
        //---------------------------------->1 创建
        String url = userUrl+"/queryQuestions";
        // The only GET in this class. The question list needs no parameters, so the request goes
        // straight to execute with nothing added.
        HttpRequest request = HttpRequest.get(url);
        //--------------------------------->3 发送
        execute(request, new TypeReference<ApiResult<List<QuestionDO>>>() {
        }, new ApiCallback<List<QuestionDO>>() {
            @Override
            public void onResult(ApiResult<List<QuestionDO>> response) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(List<QuestionDO> questionDOs) {
                if (callback != null) {
                    // A successful response with a null data field becomes error -1, so onSuccess
                    // always receives a non-null list; an empty list still counts as success.
                    if (questionDOs == null) {
                        callback.onError(-1,"数据为空");
                    }else {
                        callback.onSuccess(questionDOs);
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's feedback entries for this app's package and forwards the decoded
     * List<FeedbackDo> as is, including null.
     */
    public void fetchAllFeedback(int user_id, Callback2<List<FeedbackDo>> callback){
        //---------------------------------->1 创建
        String url = userUrl+"/featchUserAllFeedback";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("user_id", String.valueOf(user_id));
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<List<FeedbackDo>>>() {
        }, new ApiCallback<List<FeedbackDo>>() {
            @Override
            public void onResult(ApiResult<List<FeedbackDo>> response) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(List<FeedbackDo> list) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 查看用户是否有未读反馈回复
     */
    public void fetchUnreadFeedback(int user_id, Callback2<Integer> callback){
        //---------------------------------->1 创建
        String url = userUrl+"/featchUserUnreadFeedback";
        // Posts user_id and the package name to featchUserUnreadFeedback and expects an Integer
        // payload.
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("user_id", String.valueOf(user_id));
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<Integer>>() {
        }, new ApiCallback<Integer>() {
            @Override
            public void onResult(ApiResult<Integer> response) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(Integer count) {
                // A missing count is normalised to 0 before the null check on callback, e.g. a
                // response with no data yields onSuccess(0), so callers can compare the value
                // without a null check.
                if (count == null) {
                    count=0;
                }
                if (callback != null) {
                    callback.onSuccess(count);
                }
            }
        });
    }

    /**
     * Posts phoneToken as phone_token together with the app's name, package and encrypted device
     * description, and passes the decoded UserDO to the raw callback.
     */
    public void loginByOneKey(String phoneToken, Callback2 callback) {
        //---------------------------------->1 创建
        String url = userUrl+"/loginByOneKey";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        String deviceInfo = DeviceInfo.getInstance().getInfo(AppContext.getInstance().getContext());
        Logger.debug("deviceInfo:"+deviceInfo);
        String deviceInfo_AES = Aes128Helper.encrypt(deviceInfo);
        request.addParam("phone_token", phoneToken);
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        request.addParam("app_name",AppUtil.getAppName(AppContext.getInstance().getContext()));
        request.addParam("device_info",deviceInfo_AES);
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {

            @Override
            public void onResult(ApiResult response) {

            }

            @Override
            public void onError(int type, String msg) {
                if (callback != null) {
                    callback.onError(type,msg);
                }
            }

            @Override
            public void onSuccess(UserDO rsp) {
                if (callback != null) {
                    callback.onSuccess(rsp);
                }
            }

        });
    }

    /**
     * Password login. Unlike the other login paths it sends no device_info or app_name, only
     * phone, password and package.
     */
    public void login(String phone, String pass, Callback2 callback) {
        //---------------------------------->1 创建
        String url = userUrl+"/login";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("phone", phone);
        request.addParam("password", pass);
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {

            @Override
            public void onResult(ApiResult response) {

            }

            @Override
            public void onError(int type, String msg) {
                if (callback != null) {
                    callback.onError(type,msg);
                }
            }

            @Override
            public void onSuccess(UserDO rsp) {
                if (callback != null) {
                    callback.onSuccess(rsp);
                }
            }

        });
    }

    /**
     * Posts the phone and the code as sms_code, together with app name, package and encrypted
     * device info, and passes on the decoded UserDO.
     */
    public void loginBySms(String phone, String code, Callback2 callback){
        //---------------------------------->1 创建
        String url = userUrl+"/loginSms";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        String deviceInfo = DeviceInfo.getInstance().getInfo(AppContext.getInstance().getContext());
        Logger.debug("deviceInfo:"+deviceInfo);
        String deviceInfo_AES = Aes128Helper.encrypt(deviceInfo);
        request.addParam("phone", phone);
        request.addParam("sms_code", code);
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        request.addParam("app_name",AppUtil.getAppName(AppContext.getInstance().getContext()));
        request.addParam("device_info",deviceInfo_AES);
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {

            @Override
            public void onResult(ApiResult response) {

            }

            @Override
            public void onError(int type, String msg) {
                if (callback != null) {
                    callback.onError(type,msg);
                }
            }

            @Override
            public void onSuccess(UserDO rsp) {
                if (callback != null) {
                    callback.onSuccess(rsp);
                }
            }

        });
    }

    /**
     * Copies WxBasicUserInfo fields onto form parameters: unionid as wxunionid, headimgurl as
     * headimg, plus nickname, sex and address. user must be non-null because its getters are
     * called directly.
     */
    public void loginByWx(WxBasicUserInfo user, Callback2 callback) {
        //---------------------------------->1 创建
        String url = userUrl+"/loginByWx";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        String deviceInfo = DeviceInfo.getInstance().getInfo(AppContext.getInstance().getContext());
        Logger.debug("deviceInfo:" + deviceInfo);
        String deviceInfo_AES = Aes128Helper.encrypt(deviceInfo);
        request.addParam("wxunionid", user.getUnionid());
        request.addParam("nickname", user.getNickname());
        request.addParam("sex", user.getSex());
        request.addParam("address", user.getAddress());
        request.addParam("headimg", user.getHeadimgurl());
        request.addParam("app_name", AppUtil.getAppName(AppContext.getInstance().getContext()));
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        request.addParam("device_info", deviceInfo_AES);
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {

            @Override
            public void onResult(ApiResult response) {

            }

            @Override
            public void onError(int type, String msg) {
                if (callback != null) {
                    callback.onError(type,msg);
                }
            }

            @Override
            public void onSuccess(UserDO rsp) {
                if (callback != null) {
                    callback.onSuccess(rsp);
                }
            }

        });
    }

    /**
     * Sends the file as part head_img under the given filename. The typed callback receives the
     * UserDO that the server returns.
     */
    public void uploadHeadImg(File file,String filename, Callback2<UserDO> callback){
        //---------------------------------->1 创建
        String url = userUrl+"/uploadHeadimg";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addFile("head_img", file,filename);
        // The user id is not a parameter; it is read from LoginManager's current user, so a user
        // must be logged in before this method is called.
        request.addParam("user_id", String.valueOf(LoginManager.getInstance().getUser().id));
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {
            @Override
            public void onResult(ApiResult response) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(UserDO userDO) {
                if (callback != null) {
                    callback.onSuccess(userDO);
                }
            }
        });
    }

    /**
     * The loginType argument is sent as mod_type and the nickname argument as mod_value; the
     * decoded UserDO reaches the raw callback as Object.
     */
    public void modifyUserInfo(int user_id,String loginType, String nickname, Callback2 callback) {
        //---------------------------------->1 创建
        String url = userUrl+"/modUserInfo";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("user_id", String.valueOf(user_id));
        request.addParam("mod_type", loginType);
        request.addParam("mod_value", nickname);
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {

            @Override
            public void onResult(ApiResult<UserDO> response) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(UserDO userDO) {
                if (callback != null) {
                    callback.onSuccess(userDO);
                }
            }

        });
    }

    /**
     * Posts user_id with a question id, question text and answer to modUserQa; no package name is
     * added. The UserDO in the response reaches the raw callback as Object.
     */
    public void modifyUserQa(int user_id, String questionId,String question, String answer, Callback2 callback){
        //---------------------------------->1 创建
        String url = userUrl+"/modUserQa";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("user_id", String.valueOf(user_id));
        request.addParam("question_id", questionId);
        request.addParam("question",question);
        request.addParam("answer", answer);
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {
            @Override
            public void onResult(ApiResult<UserDO> response) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(UserDO userDO) {
                if (callback != null) {
                    callback.onSuccess(userDO);
                }
            }
        });
    }

    /**
     * Posts user_id and the package name to updateFeedbackStatus; the payload is decoded as a
     * plain Object.
     */
    public void updateFeedbackStatus(int user_id, Callback2<Object> callback){
        //---------------------------------->1 创建
        String url = userUrl+"/updateFeedbackStatus";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("user_id", String.valueOf(user_id));
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<Object>>() {
        }, new ApiCallback<Object>() {

            @Override
            public void onResult(ApiResult<Object> response) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                // A null payload is replaced by the boxed Integer 0 before it is passed on, so
                // onSuccess never sees null; any other value passes through as decoded.
                if (o==null) {
                    o=0;
                }
                if (callback != null) {
                    callback.onSuccess(o);
                }
            }
        });
    }

    /**
     * questionId is an int here, while checkQa and modifyUserQa take it as a String; it is sent as
     * decimal text, e.g. 3 becomes "3". Device info is read and encrypted before the request
     * object exists, which does not change what is sent.
     */
    public void register(String nickname, String phone, String pass,int questionId,String question, String answer, Callback2 callback){
        //---------------------------------->1 创建
        String url = userUrl+"/register";
        String deviceInfo = DeviceInfo.getInstance().getInfo(AppContext.getInstance().getContext());
        Logger.debug("deviceInfo:" + deviceInfo);
        String deviceInfo_AES = Aes128Helper.encrypt(deviceInfo);
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("nickname", nickname);
        request.addParam("phone", phone);
        request.addParam("password", pass);
        request.addParam("question_id", String.valueOf(questionId));
        request.addParam("question",question);
        request.addParam("answer", answer);
        request.addParam("app_name", AppUtil.getAppName(AppContext.getInstance().getContext()));
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        request.addParam("device_info", deviceInfo_AES);
        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<UserDO>>() {
        }, new ApiCallback<UserDO>() {

            @Override
            public void onResult(ApiResult response) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(UserDO userDO) {
                if (callback != null) {
                    callback.onSuccess(userDO);
                }
            }
        });
    }

    /**
     * Sends the new password together with the phone and the question id, text and answer in a
     * single request, and passes the decoded ResetPassDO to the typed callback.
     */
    public void resetPassByQa(String phone, String password, String question_id, String question,String answer, Callback2<ResetPassDO> callback){
        //---------------------------------->1 创建
        String url = userUrl+"/resetPassByQa";
        HttpRequest request = HttpRequest.post(url);
        //--------------------------------->2 设置参数
        request.addParam("phone", phone);
        request.addParam("password", password);
        request.addParam("question_id", question_id);
        request.addParam("question", question);
        request.addParam("answer", answer);
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));

        //--------------------------------->3 发送
        request.prepare();
        execute(request, new TypeReference<ApiResult<ResetPassDO>>() {
        }, new ApiCallback<ResetPassDO>() {

            @Override
            public void onResult(ApiResult<ResetPassDO> response) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(ResetPassDO resetPassDO) {
                if (callback != null) {
                    callback.onSuccess(resetPassDO);
                }
            }
        });
    }

    /**
     * Posts phone and the package name to sendSMS; there is no step-marker layout here, but the
     * build, prepare and execute order is the same as in the other methods.
     */
    public void sendSms(String phone, Callback2 callback) {
        String url = userUrl + "/sendSMS";
        HttpRequest request = HttpRequest.post(url);
        request.addParam("phone", phone);
        request.addParam("app_package",AppUtil.getPackageName(AppContext.getInstance().getContext()));
        request.prepare();
        execute(request, new TypeReference<ApiResult<Object>>() {
        }, new ApiCallback<Object>() {
            @Override
            public void onResult(ApiResult response) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if(callback != null){
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(Object s) {
                if(callback != null){
                    // The decoded payload s is ignored and onSuccess always receives null, so
                    // callers learn only that the request succeeded, not what the server returned.
                    callback.onSuccess(null);
                }
            }
        });

    }
}
