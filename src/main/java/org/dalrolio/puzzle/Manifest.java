/*
 * Permission name strings kept as constants: vibration, and a custom push-receive permission under
 * the app's package.
 */
package org.dalrolio.puzzle;

public final class Manifest {
	public static final class permission {
		/**
		 * 震动
		 */
		public static final String VIBRATE = "android.permission.VIBRATE";
		/**
		 * 自定义权限小米推送
		 */
		public static final String MIPUSH_RECEIVE = "org.dalrolio.puzzle.permission.MIPUSH_RECEIVE";
	}
}
