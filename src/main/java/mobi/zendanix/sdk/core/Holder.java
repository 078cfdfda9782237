package mobi.zendanix.sdk.core;

public class Holder {
	public class Slot {
		
	}
}
