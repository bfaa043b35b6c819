package com.torbezo.settings;

/**
 * Texts shared by the screens.
 */
public final class ConstantStrings {
	/** The progress dialogs' text while a request runs. */
	public static final String LOADING = "Loading...";
}
