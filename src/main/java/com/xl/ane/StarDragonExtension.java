package com.xl.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The AIR native extension: the AIR runtime creates its context, through which the SDK's messages
 * reach the ActionScript game as status events.
 */
public class StarDragonExtension implements FREExtension {
	private static FREContext context;

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String type) {
		context = new FREContext() {
			@Override
			public void dispose() {
				context = null;
			}
		};
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}

	/** Sends a message to the game; nothing happens before the runtime made the context. */
	public static void FlashSendMessage(String code, String payload) {
		if (context != null) {
			context.dispatchStatusEventAsync(code, payload);
		}
	}
}
