// Stand-in for the vivo union SDK (see VivoUnionSDK): an order to pay, shown as its fields.
package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class VivoPayInfo {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	@Override
	public String toString() {
		return fields.toString();
	}

	public static class Builder {
		private final VivoPayInfo info = new VivoPayInfo();

		private Builder set(String key, String value) {
			info.fields.put(key, value);
			return this;
		}

		public Builder setAppId(String value) {
			return set("appId", value);
		}

		public Builder setCpOrderNo(String value) {
			return set("cpOrderNo", value);
		}

		public Builder setNotifyUrl(String value) {
			return set("notifyUrl", value);
		}

		public Builder setOrderAmount(String value) {
			return set("orderAmount", value);
		}

		public Builder setProductName(String value) {
			return set("productName", value);
		}

		public Builder setProductDesc(String value) {
			return set("productDesc", value);
		}

		public Builder setExtInfo(String value) {
			return set("extInfo", value);
		}

		public Builder setVivoSignature(String value) {
			return set("vivoSignature", value);
		}

		public Builder setExtUid(String value) {
			return set("extUid", value);
		}

		public VivoPayInfo build() {
			return info;
		}
	}
}
