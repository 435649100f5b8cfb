/*
 * Lets the user invite people to a project from three tabs (device contacts, Facebook friends and
 * related users) and cancel invitations. The selected tab, read through each tab view's selected
 * state as set by selectTab, decides which list the RecyclerView shows, which list the search box
 * filters and which adapter a server reload rebuilds. Contacts and friends are shown against
 * userDataArrayList, the project's invited users, which is reloaded after every send or cancel.
 * Server calls run on an IO thread and report on the main thread. After a 408 they refresh the
 * token and call themselves again, and a 403 leads to a login dialog.
 */
package com.valrotec.view.project;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostCancel;
import com.valrotec.entity.post.PostCancelData;
import com.valrotec.entity.post.PostSendInvitation;
import com.valrotec.entity.post.PostSendInvitationData;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.entity.response.ResponseUsersInvitation;
import com.valrotec.utility.Constant;
import com.valrotec.view.adapter.ContactAdapter;
import com.valrotec.view.adapter.FacebookUserAdapter;
import com.valrotec.view.adapter.ProjectUserAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddUserProjectActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvContact)
    TextView tvContact;

    @BindView(R.id.tvFav)
    TextView tvFav;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tvFacebook)
    TextView tvFacebook;
    ContactAdapter contactAdapter;
    FacebookUserAdapter facebookUserAdapter;
    ProjectUserAdapter projectUserAdapter;
    /**
     * Filled on the first selectTab call, because the bound tab views exist only after
     * ButterKnife.bind.
     */
    ArrayList<TextView> tabViews;
    /**
     * Holds the friends array from the Graph friends reply. It starts empty in onCreate so the
     * Facebook adapter can be built before any reply arrives.
     */
    JSONArray facebookFriends;
    String projectId;
    /**
     * The users already invited to the project. It is passed to the contact and Facebook adapters
     * together with their rows and is replaced on every invited-users reload.
     */
    public ArrayList<ResponseUsersInvitation.UserData> userDataArrayList;
    /**
     * The cached related users for the Favourites tab. Null means not fetched yet or outdated by
     * an invitation change, and the next Favourites tab click then fetches it again.
     */
    public ArrayList<ResponseUsersInvitation.UserData> userFavList;
    /**
     * Entries are read by the keys nameContact (search and sort) and phoneNumber (contactInvite).
     */
    ArrayList<HashMap<String, String>> contactList;
    /**
     * Set from whichever Graph reply yields the current user's id.
     */
    String facebookUserId;

    /**
     * Changes only the selected state and the styling of the tabs. Search, reloads and the
     * Facebook reply all check isSelected on these views to learn the current tab, so every tab
     * switch must go through here.
     */
    private void selectTab(TextView tabSelected) {
        if (tabViews == null) {
            tabViews = new ArrayList<>();
            tabViews.add(tvContact);
            tabViews.add(tvFacebook);
            tabViews.add(tvFav);
        }
        // A view that is none of the three tabs leaves all tabs unselected and gray.
        for (TextView t : tabViews)
            if (t == tabSelected) {
                t.setSelected(true);
                t.setTextColor(Color.WHITE);
                t.setBackground(ContextCompat.getDrawable(this, R.drawable.button_round_orange));
            } else {
                t.setSelected(false);
                t.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                t.setBackground(ContextCompat.getDrawable(this, R.drawable.button_round_gray));
            }
    }

    /**
     * Only the positive button sends the invitation, and it does so with a progress dialog. The
     * negative button just closes the dialog.
     */
    void showInvitationDialog(final String userInvitationId, final int userFromType) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.invtitle));
        alertDialog.setMessage(getString(R.string.intmsg));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendInvitation(true, userInvitationId, userFromType);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }





    /**
     * Fetches the users already invited to projectId and rebuilds the visible tab's adapter
     * against them. showProgress controls whether the progress dialog is shown.
     */
    void loadUsersForInvitation(boolean showProgress) {
        // Without a connection nothing happens: no request and no dialog.
        if (isConnectingToInternet()) {
            if (showProgress)
                showProgresDialog(this);
            // The request carries the session token from Constant and the project id as its
            // payload.
            PushTokenString pushTokenString = new PushTokenString();
            pushTokenString.memberToken = Constant.token;
            pushTokenString.reqData = projectId;
            getService().getUsersForInvitation(pushTokenString).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseUsersInvitation>() {
                @Override
                public void call(ResponseUsersInvitation responseUsersInvitation) {
                    // A 404 is handled like a 200. With no list in the reply, userDataArrayList
                    // ends up empty, so the adapters get no invited users.
                    if (responseUsersInvitation.responseCode == 200 || responseUsersInvitation.responseCode == 404) {
                        dismissProgressDialog();
                        userDataArrayList = new ArrayList<ResponseUsersInvitation.UserData>();
                        if (responseUsersInvitation.userDataArrayList != null) {
                            userDataArrayList.addAll(responseUsersInvitation.userDataArrayList);
                        }
                        // Each of these branches tests a different tab and selectTab leaves at
                        // most one selected, so at most one branch runs. Unselected tabs get no
                        // new adapter until they are opened.
                        if(tvFacebook.isSelected())
                        {
                            facebookUserAdapter = new FacebookUserAdapter(facebookFriends, userDataArrayList,AddUserProjectActivity.this);
                            rv.setAdapter(facebookUserAdapter);
                            rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                        }

                        if(tvContact.isSelected())
                        {
                            // An active search's result is kept. Only an empty result falls back,
                            // and filteredContacts then refers to contactList itself; the next
                            // keystroke replaces it with a fresh list, so contactList is not
                            // changed.
                            if(filteredContacts.isEmpty())
                            {
                                filteredContacts = contactList;
                            }

                            contactAdapter = new ContactAdapter(filteredContacts, userDataArrayList,AddUserProjectActivity.this);
                            rv.setAdapter(contactAdapter);
                            rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                        }

                        if(tvFav.isSelected())
                        {
                            // The favourites carry their own statuses, which the invitation just
                            // changed: fetch them again.
                            loadFavUsers(false);
                        }
                    }
                     else if (responseUsersInvitation.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (responseUsersInvitation.responseCode == 408) {
                        // showProgress false on the repeat call keeps a second progress dialog
                        // from opening over the one already shown.
                        getNewToken();
                        loadUsersForInvitation(false);
                    } else {
                        // Codes other than 200, 403, 404 and 408 close the dialog and show the
                        // server's message.
                        dismissProgressDialog();
                        if (responseUsersInvitation.responseCode != 404)
                            showFinishableDialog(getString(R.string.dialog_title_warning), responseUsersInvitation.responseMessage, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    httpError((RetrofitError) throwable);
                }
            });

        }
    }


    /**
     * Posts one invitation for projectId. userFromType is sent as given: contactInvite passes 3
     * with a phone number, and passes any other type with the id it received.
     */
    void sendInvitation(boolean showProgress, final String userInvitationId, final int userFromType) {
        if (isConnectingToInternet()) {
            if (showProgress)
                showProgresDialog(this);
            PostSendInvitation postSendInvitation = new PostSendInvitation();
            postSendInvitation.memberToken = Constant.token;
            postSendInvitation.reqData = new PostSendInvitationData();
            postSendInvitation.reqData.projectId = projectId;
            postSendInvitation.reqData.userFromType = userFromType;
            // Spaces are stripped, so a number entered as "555 123 4567" is sent as "5551234567".
            postSendInvitation.reqData.userInvitationId = userInvitationId.replace(" ", "");

            getService().sendInvitation(postSendInvitation).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                @Override
                public void call(ResponseCommen commen) {
                    // On success the server's message is shown and the invited users are reloaded
                    // with their own progress dialog.
                    if (commen.responseCode == 200) {
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), commen.responseMessage, false);
                        loadUsersForInvitation(true);
                        // The reload's reply arrives later on the main thread, so this clear
                        // happens first. If Favourites is open at that point, the reply's
                        // loadFavUsers refills the list.
                        userFavList = null;
                    } else if (commen.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (commen.responseCode == 408) {
                        getNewToken();
                        sendInvitation(false, userInvitationId, userFromType);
                    } else {
                        dismissProgressDialog();
                        if (commen.responseCode != 404)
                            showFinishableDialog(getString(R.string.dialog_title_warning), commen.responseMessage, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    httpError((RetrofitError) throwable);
                }
            });

        }
    }

    /**
     * Cancels an invitation using the same response handling as sendInvitation, including the 408
     * retry without a second progress dialog.
     */
    void cancelInvitation(boolean showProgress, final String userId, final String invitationId) {
        if (isConnectingToInternet()) {
            if (showProgress)
                showProgresDialog(this);
            PostCancel postCancel = new PostCancel();
            postCancel.memberToken = Constant.token;
            postCancel.reqData = new PostCancelData();
            postCancel.reqData.projectId = projectId;
            postCancel.reqData.userId = userId;
            postCancel.reqData.invitationId = invitationId;

            getService().cancelInvitation(postCancel).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                @Override
                public void call(ResponseCommen commen) {
                    // Unlike sendInvitation, success shows no message and only reloads the invited
                    // users.
                    if (commen.responseCode == 200) {
                        dismissProgressDialog();
                        loadUsersForInvitation(true);
                        // Cleared so the Favourites tab fetches fresh statuses, as after sending.
                        userFavList = null;
                    } else if (commen.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (commen.responseCode == 408) {
                        getNewToken();
                        cancelInvitation(false, userId, invitationId);
                    } else {
                        dismissProgressDialog();
                        if (commen.responseCode != 404)
                            showFinishableDialog(getString(R.string.dialog_title_warning), commen.responseMessage, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    httpError((RetrofitError) throwable);
                }
            });

        }
    }

    /**
     * Parameters arrive as (invitationId, userId), but cancelInvitation takes (userId,
     * invitationId). The call below passes them in that order.
     */
    public void alertCancelInvitation(final String invitationId, final String userId) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.invcancel));
        alertDialog.setMessage(getString(R.string.invcancelMsg));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelInvitation(true, userId, invitationId);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Fetches the project's related users into userFavList and shows them with a
     * ProjectUserAdapter. It runs when the Favourites tab opens without a cached list, and after
     * an invitation reload while that tab is selected.
     */
    void loadFavUsers(boolean showProgress) {
        if (isConnectingToInternet()) {
            if (showProgress)
                showProgresDialog(this);

            PushTokenString pushTokenString = new PushTokenString();
            pushTokenString.memberToken = Constant.token;
            // The project id is read from the Intent extras again rather than from projectId. Both
            // come from the same "id" key, so they hold the same value.
            pushTokenString.reqData = getIntent().getExtras().getString("id", "");
            getService().getRelatedUsersForInvitation(pushTokenString).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseUsersInvitation>() {
                @Override
                public void call(ResponseUsersInvitation responseUsersInvitation) {
                    // Only 200 fills the list here. A 404 is handled further down as an empty
                    // result.
                    if (responseUsersInvitation.responseCode == 200) {
                        dismissProgressDialog();
                        userFavList = new ArrayList<ResponseUsersInvitation.UserData>();
                        if (responseUsersInvitation.userDataArrayList != null) {
                            userFavList.addAll(responseUsersInvitation.userDataArrayList);
                        }
                        // Clearing the adapter first removes the previous tab's rows. If the
                        // list comes back empty or missing, no new adapter is set and the
                        // RecyclerView stays empty.
                        rv.setAdapter(null);
                        rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));

                         if(userFavList.size()>0) {
                             projectUserAdapter = new ProjectUserAdapter(userFavList, AddUserProjectActivity.this);
                             rv.setAdapter(projectUserAdapter);
                             rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                         }
                    } else if (responseUsersInvitation.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (responseUsersInvitation.responseCode == 408) {
                        // Same 408 handling as the other requests: refresh the token, then repeat
                        // without a new progress dialog.
                        getNewToken();
                        loadFavUsers(false);
                    } else {
                        dismissProgressDialog();
                        if (responseUsersInvitation.responseCode != 404)
                            showFinishableDialog(getString(R.string.dialog_title_warning), responseUsersInvitation.responseMessage, false);
                        else {
                            // A 404 counts as having no related users. The tab then gets an
                            // adapter over an empty list, whereas a 200 with an empty list leaves
                            // no adapter set.
                            userFavList = new ArrayList<ResponseUsersInvitation.UserData>();
                                rv.setAdapter(null);
                                rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                                    projectUserAdapter = new ProjectUserAdapter(userFavList, AddUserProjectActivity.this);
                                    rv.setAdapter(projectUserAdapter);
                                    rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));

                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    httpError((RetrofitError) throwable);
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An exception anywhere in setup is caught and printed, so the activity stays open,
        // possibly only partly set up.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_adduser);
            // Binding must come before every use of toolbar, rv, edtSearch and the tabs below.
            ButterKnife.bind(this);
            facebookFriends = new JSONArray();
            setSupportActionBar(toolbar);
            // getExtras is null when the Intent carries no extras, so the launching screen must
            // pass "title" and "id".
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title", ""));
            getSupportActionBar().setIcon(R.drawable.btn_back);
            // A tap anywhere on the toolbar acts as back.
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            projectId = getIntent().getExtras().getString("id", "");
            contactList = new ArrayList<>();
            // Empty rather than null, so adapters built before the first reload get a usable list.
            userDataArrayList = new ArrayList<ResponseUsersInvitation.UserData>();

            rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
            // Opens the Contacts tab through the same path as a tap, which either requests the
            // contacts permission or loads the contacts.
            onClick(tvContact);

            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Filters the current tab's list on each keystroke by a case-insensitive name
                // prefix. For example, "jo" keeps "John" and "joan" but not "Mary Jo". Clearing
                // the text restores the full list.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (tvFacebook.isSelected()) {
                        // With no friends loaded, typing leaves the Facebook list unchanged.
                        if(facebookFriends!=null && facebookFriends.length()>0) {
                            JSONArray filteredFacebookFriends = new JSONArray();
                            for (int i = 0; i < facebookFriends.length(); i++) {
                                try {

                                    // A friend entry without "name" throws JSONException. It is
                                    // printed, and that entry is left out.
                                    if (facebookFriends.getJSONObject(i).getString("name").toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        filteredFacebookFriends.put(facebookFriends.getJSONObject(i));
                                    }

                                    // With empty text, the whole friends array itself is shown
                                    // instead of a filtered copy.
                                    if(s.toString().equalsIgnoreCase("")) {
                                        filteredFacebookFriends = new JSONArray();
                                        filteredFacebookFriends = facebookFriends;
                                    }

                                    // The adapter is rebuilt on each pass of the loop. The one set
                                    // on the last pass holds every match.
                                    facebookUserAdapter = new FacebookUserAdapter(filteredFacebookFriends, userDataArrayList, AddUserProjectActivity.this);
                                    rv.setAdapter(facebookUserAdapter);
                                    rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    else if(tvContact.isSelected())
                    {
                        // A fresh list on every keystroke. loadUsersForInvitation later reuses
                        // whatever this holds when it rebuilds the contact adapter.
                        filteredContacts = new ArrayList<HashMap<String, String>>();
                        // With no contacts, filteredContacts stays empty and the adapter on screen
                        // is left unchanged.
                        if(contactList!=null && contactList.size()>0) {
                            for(int i=0; i< contactList.size(); i++) {
                                // Every contact needs a nameContact value, because toLowerCase is
                                // called on it directly.
                                if (contactList.get(i).get("nameContact").toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    filteredContacts.add(contactList.get(i));
                                }
                            }

                            if(s.toString().equalsIgnoreCase("")) {
                                filteredContacts = new ArrayList<HashMap<String, String>>();
                                filteredContacts.addAll(contactList);
                            }

                            contactAdapter = new ContactAdapter(filteredContacts, userDataArrayList, AddUserProjectActivity.this);
                            rv.setAdapter(contactAdapter);
                            rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                        }
                    }
                    else if(tvFav.isSelected())
                    {
                        // filteredFavList is what a search shows on the Favourites tab.
                        filteredFavList = new ArrayList<ResponseUsersInvitation.UserData>();
                        // Only the cached userFavList is searched, so typing before the first
                        // fetch changes nothing.
                        if(userFavList!=null && userFavList.size()>0) {
                            for(int i=0; i< userFavList.size(); i++) {
                                // Every related user needs a non-null userName for the same
                                // reason.
                                if (userFavList.get(i).userName.toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    filteredFavList.add(userFavList.get(i));
                                }
                            }

                            if(s.toString().equalsIgnoreCase("")) {
                                filteredFavList = new ArrayList<ResponseUsersInvitation.UserData>();
                                filteredFavList.addAll(userFavList);
                            }

                            projectUserAdapter = new ProjectUserAdapter(filteredFavList, AddUserProjectActivity.this);
                            rv.setAdapter(projectUserAdapter);
                            rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                        }
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Passes the Facebook login screen's result to callbackManager, which runs the login callback
     * registered when the Facebook tab was opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 12 is the request code sent with READ_CONTACTS when the Contacts tab opens. Contacts
        // load only if that single permission came back granted; a denial loads nothing.
        if (requestCode == 12) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Used when an access token already exists. It asks the Graph API for the current user's id
     * and, once the id arrives, requests the friends list. A reply without an id stops the chain
     * without any message.
     */
    void loadFacebookUserId() {
        Bundle params = new Bundle();
        params.putString("fields", "id,email");
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me",
                params, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        if (response != null) {
                            try {
                                JSONObject data = response.getJSONObject();
                                if (data.has("id")) {
                                    facebookUserId = data.getString("id");
                                    loadFacebookFriends(facebookUserId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        request.executeAsync();
    }

    /**
     * Requests /me/friends with the current access token. The reply's "data" array replaces
     * facebookFriends and is shown against userDataArrayList.
     */
    void loadFacebookFriends(String userId) {
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/friends",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        if (response != null) {
                            try {
                                JSONObject data = response.getJSONObject();
                                // a failed request yields no JSON body
                                if (data != null) {
                                    // getJSONArray throws JSONException when "data" is absent. The
                                    // catch below then keeps the previous friends.
                                    facebookFriends = data.getJSONArray("data");
                                    facebookUserAdapter = new FacebookUserAdapter(facebookFriends, userDataArrayList, AddUserProjectActivity.this);
                                    rv.setAdapter(facebookUserAdapter);
                                    rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        ).executeAsync();

    }

    public void contactInvite(HashMap<String, String> hashMap, int userType, String id) {
        // For type 3 the contact's phone number serves as the invitation id, and a null map does
        // nothing. Any other type sends the given id unchanged.
        if (userType == 3) {
            if (hashMap != null)
                showInvitationDialog(hashMap.get("phoneNumber"), 3);
            } else
                showInvitationDialog(id, userType);

    }
    /**
     * An empty filteredContacts counts as "no filter" in loadUsersForInvitation. A search that
     * matches nothing therefore looks the same as no search, and falls back to the full list.
     */
    ArrayList<HashMap<String, String>> filteredContacts = new ArrayList<>();
    ArrayList<ResponseUsersInvitation.UserData> filteredFavList = new ArrayList<>();
    /**
     * Device contacts are read again every time, so a search never narrows contactList itself.
     * The list is sorted in place by nameContact, ignoring case, and then the invited users are
     * fetched so the contact adapter can be built against them.
     */
    void loadContacts()
    {
        contactList = getContactList();

        if(contactList!=null && contactList.size()>0)
            Collections.sort(contactList, new Comparator<HashMap<String, String>>() {
                @Override
                public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                    // compareToIgnoreCase puts "adam" before "Bob"; a plain compareTo would put it
                    // after, since 'B' sorts before 'a'.
                    return lhs.get("nameContact").compareToIgnoreCase(rhs.get("nameContact"));
                }
            });

        // Runs even with no contacts, so the invited users are still refreshed and the contact
        // adapter is rebuilt, possibly over an empty list.
        loadUsersForInvitation(true);
    }

    @OnClick(R.id.imgShare)
    public void onClick() {
        // Shares a fixed address through onShare.
        onShare("http://www.share-site.example");
    }

    /**
     * Created each time the Facebook tab is opened, and null until then.
     */
    CallbackManager callbackManager;

    @OnClick({R.id.tvFacebook, R.id.tvContact, R.id.tvFav})
    public void onClick(View view) {

        // A click on the tab that is already selected does nothing, so reopening a tab never
        // reloads it.
        if(!view.isSelected()) {
            switch (view.getId()) {
                case R.id.tvFacebook:
                    // Each opening initialises the SDK, creates a new callbackManager and
                    // registers a login callback with it.
                    FacebookSdk.sdkInitialize(this.getApplicationContext());
                    callbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().registerCallback(callbackManager,
                            new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    if (loginResult != null) {
                                        // After a fresh login, the user's id comes from this
                                        // request instead of loadFacebookUserId. The friends then
                                        // load the same way.
                                        GraphRequest request = GraphRequest.newMeRequest(
                                                loginResult.getAccessToken(),
                                                new GraphRequest.GraphJSONObjectCallback() {
                                                    @Override
                                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                                        if (object != null) {
                                                            try {
                                                                facebookUserId = object.getString("id");
                                                                loadFacebookFriends(facebookUserId);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                        Bundle parameters = new Bundle();
                                        // Only the id is read from this reply.
                                        parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location, user_friends");
                                        request.setParameters(parameters);
                                        request.executeAsync();
                                    }
                                }

                                // A cancelled or failed login keeps whatever friends are already
                                // loaded.
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onError(FacebookException error) {

                                }
                            });

                    // With a saved token the friends load directly. Otherwise the login screen
                    // opens, and its result returns through onActivityResult.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        loadFacebookUserId();
                    } else {
                        LoginManager.getInstance().logInWithReadPermissions(this,
                                Arrays.asList("public_profile", "user_friends"));
                    }
                    selectTab(tvFacebook);
                    // Shows the friends already held right away. The Graph reply replaces this
                    // adapter when it arrives.
                    facebookUserAdapter = new FacebookUserAdapter(facebookFriends, userDataArrayList, AddUserProjectActivity.this);
                    rv.setAdapter(facebookUserAdapter);
                    rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));

                    break;
                case R.id.tvContact:
                    selectTab(tvContact);

                    // Before Android 6.0 the permission is granted at install time, so contacts
                    // load directly. From 6.0 on, a missing grant is requested and
                    // onRequestPermissionsResult loads the contacts.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        loadContacts();
                    } else {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 12);
                        } else
                            loadContacts();
                    }


                    break;
                case R.id.tvFav:
                    selectTab(tvFav);
                    // A cached list is shown without a server call. Null, whether before the first
                    // fetch or after an invitation change, triggers a fetch with a progress
                    // dialog.
                    if (userFavList == null)
                        loadFavUsers(true);
                    else
                    {
                        // Clearing the adapter first drops the previous tab's rows before the
                        // cached related users are set.
                        rv.setAdapter(null);
                        rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                        projectUserAdapter = new ProjectUserAdapter(userFavList, AddUserProjectActivity.this);
                        rv.setAdapter(projectUserAdapter);
                        rv.setLayoutManager(new LinearLayoutManager(AddUserProjectActivity.this));
                    }
                    break;
            }
        }
    }
}
