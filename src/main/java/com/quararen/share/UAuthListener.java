package com.quararen.share;

/** The answer to a sign-in (authorise, user info or clearing an authorisation). */
public interface UAuthListener {

    /** Done; the bean holds what the platform gave. */
    void a(ULoginBean bean);

    void onError(int errorCode, String msg);
}
