package solsalin.com.baidumaplibrary;

public final class R {
	public static final class string {
		/**
		 * App 名称
		 */
		public static final int app_name = 0x7f09004d;
		/**
		 * 百度地图AK
		 */
		public static final int baidu_map_key = 0x7f09004f;
	}
}
