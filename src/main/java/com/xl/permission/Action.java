/*
 * Callback that receives the permissions a Request granted or denied.
 */
package com.xl.permission;

import java.util.List;

public interface Action {
	void onAction(List<String> permissions);
}
