/*
 * Declares the server API as Retrofit methods. Every one sends its argument, serialized to JSON by
 * the Gson converter, as the body of a POST to the given path under the configured endpoint, and
 * returns an RxJava Observable of the decoded response. The request runs when the Observable is
 * subscribed, not when the method is called. Account calls live under /Users, and project, idea
 * and invitation calls live under /Projects.
 */
package com.valrotec.dagger;

import com.valrotec.entity.post.PostCancel;
import com.valrotec.entity.post.PostIdeaComment;
import com.valrotec.entity.post.PostIdeaDetail;
import com.valrotec.entity.post.PostLikeIdea;
import com.valrotec.entity.post.PostLoginUser;
import com.valrotec.entity.post.PostMessage;
import com.valrotec.entity.post.PostProjectIdea;
import com.valrotec.entity.post.PostRegisterUser;
import com.valrotec.entity.post.PostSendInvitation;
import com.valrotec.entity.post.PostToken;
import com.valrotec.entity.post.PostUpdateNot;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseBlog;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.entity.response.ResponseIdeaDetail;
import com.valrotec.entity.response.ResponseMainPage;
import com.valrotec.entity.response.ResponseNewToken;
import com.valrotec.entity.response.ResponseNotSettings;
import com.valrotec.entity.response.ResponseProject;
import com.valrotec.entity.response.ResponseProjectDetail;
import com.valrotec.entity.response.ResponseProjectNotification;
import com.valrotec.entity.response.ResponseToken;
import com.valrotec.entity.response.ResponseUserInfo;
import com.valrotec.entity.response.ResponseUsersInvitation;
import com.valrotec.entity.response.ResponseWinnerList;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface WebService {
    /**
     * Login, sign-up, profile update, the lite user lookup and the new-token call all decode into
     * ResponseNewToken, so callers read them through the same type.
     */
    @POST("/Users/Login")
    Observable<ResponseNewToken> loginUser(@Body PostLoginUser login);

    @POST("/Users/SignUp")
    Observable<ResponseNewToken> registerUser(@Body PostRegisterUser register);

    /**
     * The verification code request, phone verification and password reset all send a
     * PushTokenString, the same body type many /Projects calls use.
     */
    @POST("/Users/GetVerifyCode")
    Observable<ResponseCommen> getVerifyCode(@Body PushTokenString phone);

    @POST("/Users/VerifyPhone")
    Observable<ResponseCommen> verifyPhone(@Body PushTokenString verify);

    /**
     * Decodes into ResponseToken, unlike getNewToken, which takes the same PostToken body but
     * yields ResponseNewToken.
     */
    @POST("/Users/GetToken")
    Observable<ResponseToken> getTokenAny(@Body PostToken token);

    /**
     * Reuses the sign-up body type PostRegisterUser.
     */
    @POST("/Users/UpdateProfile")
    Observable<ResponseNewToken> updateProfile(@Body PostRegisterUser update);

    @POST("/Users/GetUser")
    Observable<ResponseUserInfo> getUserInfo(@Body PostToken token);

    @POST("/Users/GetUserLite")
    Observable<ResponseNewToken> getUserLite(@Body PushTokenString token);

    @POST("/Users/GetNewToken")
    Observable<ResponseNewToken> getNewToken(@Body PostToken token);

    @POST("/Users/UpdateNotificationSettings")
    Observable<ResponseCommen> updateNotificationSettings(@Body PostUpdateNot postUpdateNot);

    /**
     * Both winner lists take a PostToken and decode into ResponseWinnerList; only the path
     * differs, and the Related path is exposed as getFavoriteList.
     */
    @POST("/Users/GetWinnerListGeneral")
    Observable<ResponseWinnerList> getWinnerList(@Body PostToken token);

    @POST("/Users/GetWinnerListRelated")
    Observable<ResponseWinnerList> getFavoriteList(@Body PostToken token);

    @POST("/Users/SendMessage")
    Observable<ResponseCommen> sendMessage(@Body PostMessage postMessage);

    @POST("/Users/GetNotificationSettings")
    Observable<ResponseNotSettings> getNotificationSettings(@Body PostToken token);

    @POST("/Projects/GetProjects")
    Observable<ResponseProject> getProject(@Body PostToken token);

    /**
     * The plain detail call and the with-ideas variant share request and response types; only the
     * path tells them apart.
     */
    @POST("/Projects/GetProjectDetail")
    Observable<ResponseProjectDetail> getProjectDetail(@Body PushTokenString token);

    @POST("/Projects/GetProjectWithIdeas")
    Observable<ResponseProjectDetail> getProjectWithIdeas(@Body PushTokenString token);

    /**
     * Adding and updating an idea send the same PostProjectIdea body to different paths.
     */
    @POST("/Projects/AddProjectIdea")
    Observable<ResponseCommen> addProjectIdea(@Body PostProjectIdea postProjectIdea);

    @POST("/Projects/UpdateIdea")
    Observable<ResponseCommen> updateIdea(@Body PostProjectIdea postProjectIdea);

    /**
     * Deletion sends only a PushTokenString, not the PostProjectIdea used to create the idea.
     */
    @POST("/Projects/DeleteIdea")
    Observable<ResponseCommen> deleteIdea(@Body PushTokenString idea);

    @POST("/Projects/GiveStarToIdea")
    Observable<ResponseCommen> giveStarToIdea(@Body PostLikeIdea postLikeIdea);

    @POST("/Projects/GetIdeaDetail")
    Observable<ResponseIdeaDetail> getIdeaDetail(@Body PostIdeaDetail postIdeaDetail);

    @POST("/Projects/AddCommentToIdea")
    Observable<ResponseCommen> addCommentToIdea(@Body PostIdeaComment postIdeaComment);

    @POST("/Projects/SendInvitation")
    Observable<ResponseCommen> sendInvitation(@Body PostSendInvitation postSendInvitation);

    @POST("/Users/ForgotPassword")
    Observable<ResponseCommen> forgotPassword(@Body PushTokenString phone);

    /**
     * Logout sends a PostToken, the same body as getProject and getMainList.
     */
    @POST("/Users/Logout")
    Observable<ResponseCommen> logout(@Body PostToken token);

    @POST("/Projects/GetProjectNotifications")
    Observable<ResponseProjectNotification> getProjectNotification(@Body PushTokenString pushTokenString);

    /**
     * Shares ResponseUsersInvitation with getRelatedUsersForInvitation.
     */
    @POST("/Projects/GetUsersForInvitation")
    Observable<ResponseUsersInvitation> getUsersForInvitation(@Body PushTokenString pushTokenString);

    /**
     * Cancelling takes its own PostCancel body, while accepting and rejecting send a
     * PushTokenString.
     */
    @POST("/Projects/CancelInvitation")
    Observable<ResponseCommen> cancelInvitation(@Body PostCancel postCancel);

    @POST("/Projects/AcceptInvitation")
    Observable<ResponseCommen> acceptInvitation(@Body PushTokenString pushTokenString);

    @POST("/Projects/RejectInvitation")
    Observable<ResponseCommen> rejectInvitation(@Body PushTokenString pushTokenString);

    @POST("/Projects/GetRelatedUsersForInvitation")
    Observable<ResponseUsersInvitation> getRelatedUsersForInvitation(@Body PushTokenString pushTokenString);

    /**
     * Java method names need not match paths: getBlogDetail calls GetBlog, and getMainList below
     * calls GetMainPageItems.
     */
    @POST("/Projects/GetBlog")
    Observable<ResponseBlog> getBlogDetail(@Body PushTokenString pushTokenString);

    @POST("/Projects/GetMainPageItems")
    Observable<ResponseMainPage> getMainList(@Body PostToken token);
}
