/*
 * Wraps the app's default SharedPreferences in typed save and get pairs for the signed-in user's
 * profile, login choices, push identifiers and a preroll flag. Each save method writes one key
 * through one shared editor and commits at once, so the value is on disk before the call returns.
 * Each get method reads the same literal key back, with a default for when nothing was saved.
 */
package com.veltador.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferencesLib {
	private SharedPreferences mAppSharedPrefs;
	/**
	 * Created once in the constructor and reused by every save method; because each save commits
	 * straight away, no pending change carries over into the next call.
	 */
	private SharedPreferences.Editor mPrefsEditor;

	/**
	 * Lint flags an edit() without a matching commit in the same scope; here the commits happen in
	 * the save methods instead.
	 */
	@SuppressLint("CommitPrefEdits")
	public AppPreferencesLib(Context context) {
		this.mAppSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.mPrefsEditor = mAppSharedPrefs.edit();
	}

	public void saveUserName(String username) {
		mPrefsEditor.putString("username", username);
		// commit() blocks the calling thread until the write is done, and its boolean result is
		// ignored.
		mPrefsEditor.commit();
	}

	public String getUserName() {
		// An unsaved key yields an empty string, the same as a saved empty value, so callers
		// cannot tell the two apart.
		return mAppSharedPrefs.getString("username", "");
	}

	public void saveIDUser(String IDuser) {
		mPrefsEditor.putString("id_user", IDuser);
		mPrefsEditor.commit();
	}

	public String getIDUser() {
		return mAppSharedPrefs.getString("id_user", "");
	}

	public void saveIDUserFace(String IDuserFace) {
		mPrefsEditor.putString("id_user_face", IDuserFace);
		mPrefsEditor.commit();
	}

	public String getIDUserFace() {
		return mAppSharedPrefs.getString("id_user_face", "");
	}

	public void saveEmail(String email) {
		mPrefsEditor.putString("user_email", email);
		mPrefsEditor.commit();
	}

	public String getEmail() {
		return mAppSharedPrefs.getString("user_email", "");
	}

	public void saveFullName(String fullname) {
		mPrefsEditor.putString("fullname", fullname);
		mPrefsEditor.commit();
	}

	public String getFullName() {
		return mAppSharedPrefs.getString("fullname", "");
	}

	public void saveGender(String gender) {
		mPrefsEditor.putString("gender", gender);
		mPrefsEditor.commit();
	}

	public String getGender() {
		return mAppSharedPrefs.getString("gender", "");
	}

	public void savePassword(String password) {
		mPrefsEditor.putString("password", password);
		mPrefsEditor.commit();
	}

	public String getPassword() {
		return mAppSharedPrefs.getString("password", "");
	}

	public void saveLoginType(String type) {
		mPrefsEditor.putString("login_type", type);
		mPrefsEditor.commit();
	}

	public String getLoginType() {
		return mAppSharedPrefs.getString("login_type", "");
	}

	/**
	 * isRemember must not be null, because putBoolean takes a primitive and unboxing null throws
	 * NullPointerException.
	 */
	public void saveIsRemember(Boolean isRemember) {
		mPrefsEditor.putBoolean("is_remmember", isRemember);
		mPrefsEditor.commit();
	}

	public Boolean getIsRemember() {
		// Save and get must use the identical key string; renaming one without the other makes
		// previously stored values unreadable.
		return mAppSharedPrefs.getBoolean("is_remmember", false);
	}

	public void saveDeviceTooken(String DeviceTooken) {
		mPrefsEditor.putString("Device_Tooken", DeviceTooken);
		mPrefsEditor.commit();
	}

	public String getDeviceTooken() {
		return mAppSharedPrefs.getString("Device_Tooken", "");
	}

	public void saveIdPush(String idPush) {
		mPrefsEditor.putString("id_push_notify", idPush);
		mPrefsEditor.commit();
	}

	public String getIdPush() {
		return mAppSharedPrefs.getString("id_push_notify", "");
	}

	public void savePrerollPlay(String play) {
		mPrefsEditor.putString("preroll_play", play);
		mPrefsEditor.commit();
	}

	public String getPrerollPlay() {
		// Unlike the other string getters, this one falls back to "0" rather than an empty string.
		return mAppSharedPrefs.getString("preroll_play", "0");

	}
}
