/*
 * Decides whether a licence watermark is drawn over a chart view and may also send a usage session
 * report. applyWatermark first checks licence validity, a feature flag and network permission,
 * then determines whether the build counts as debuggable. If so, it sends a report on a background
 * thread at most once per hour, using identifiers kept in shared preferences. It then clears the
 * view's overlay, maps the native licence code to a LicenseType, and builds a message that
 * LicenseWatermarkDrawable centres over the view. A WatermarkDrawable is added as well whenever
 * the licence does not fully cover the feature.
 */
package chart.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Debug;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import com.scichart.core.cpp.SciChartCoreNativeJNI;
import com.scichart.core.licensing.ClassProbe;
import com.scichart.core.licensing.DeviceType;
import com.scichart.core.licensing.LicenseType;
import com.scichart.core.licensing.LicensedComponent;
import com.scichart.core.licensing.SessionReport;
import com.scichart.core.licensing.SessionReportSender;
import com.scichart.core.licensing.WatermarkDrawable;
import app.chart.style.StyleCache;

import java.util.Locale;
import java.util.UUID;

public final class LicenseWatermark extends LicensedComponent {
	/**
	 * Targets that are not ViewGroups are ignored. Later in the method, the target must also be an
	 * AbstractChartView, or the cast used to read its theme fails.
	 */
	public final void applyWatermark(Object target) {
		if(target instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)target;
			boolean inEditMode = group.isInEditMode();
			ViewOverlay overlay = group.getOverlay();
			Context context = group.getContext();
			boolean licenseValid = SciChartCoreNativeJNI.NativeCredentials_checkLicenseValid();
			LicenseWatermark.LicenseWatermarkDrawable drawable = null;
			// Session reporting is considered only when the native licence check passes, the
			// feature "TE" is licensed, and the permission check for network access returns 0.
			if(licenseValid && isFeatureLicensed("TE") && context.checkCallingOrSelfPermission("android.permission.INTERNET") == 0) {
				boolean trackSession;
				// An attached debugger alone is enough to track the session.
				if(Debug.isDebuggerConnected()) {
					trackSession = true;
				} else {
					String installer;
					// Newer API levels read the installer through install source info, and a
					// missing package leaves the installer null. Older levels use the older
					// installer lookup.
					if(Build.VERSION.SDK_INT >= 30) {
						installer = null;
						try {
							installer = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
						} catch (PackageManager.NameNotFoundException ignored) {
						}
					} else {
						installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
					}

					// An unknown installer or bit 2 of the application flags marks the session as
					// tracked.
					if(installer == null || (context.getApplicationInfo().flags & 2) != 0) {
						trackSession = true;
					} else {
						boolean skipBuildConfigCheck;
						try {
							// If any one of these library classes is found, or probing throws, the
							// BuildConfig check is skipped and the session is not tracked.
							skipBuildConfigCheck = ClassProbe.isClassPresent("com.scichart.drawing.common.IRenderSurface")
									|| ClassProbe.isClassPresent("com.scichart.data.model.IDoubleValuesProvider")
									|| ClassProbe.isClassPresent("com.scichart.core.framework.IAttachable")
									|| ClassProbe.isClassPresent("com.scichart.charting.visuals.renderableSeries.IRenderableSeries")
									|| ClassProbe.isClassPresent("com.scichart.charting.visuals.axes.IAxisCore");
						} catch (Exception exception) {
							skipBuildConfigCheck = true;
						}

						boolean debugBuild = false;
						if(!skipBuildConfigCheck) {
							try {
								// The app's DEBUG flag is read by reflection. A missing class or
								// field leaves debugBuild false, so the session is not tracked.
								debugBuild = Class.forName(context.getPackageName() + ".BuildConfig").getField("DEBUG").getBoolean(null);
							} catch (Exception ignored) {
							}
						}

						trackSession = debugBuild;
					}
				}

				if(trackSession) {
					SharedPreferences preferences = context.getSharedPreferences("SciChartPreferences", 0);
					// The default of -1 makes the first run far past the one-hour gap, and
					// Math.abs also lets the check pass after the clock moves backwards by an hour
					// or more.
					long sessionTime = preferences.getLong("SessionTime", -1L);
					long now = System.currentTimeMillis();
					// At most one session report per hour
					if(Math.abs(now - sessionTime) >= 3600000L) {
						// The time is stored before the report is sent, so a report that fails
						// still blocks another attempt for an hour.
						preferences.edit().putLong("SessionTime", now).apply();
						// The user and session ids are created once, stored, and reused in every
						// later report.
						String userId = preferences.getString("UserId", null);
						if(userId == null) {
							userId = UUID.randomUUID().toString();
							preferences.edit().putString("UserId", userId).apply();
						}

						String sessionId = preferences.getString("SessionId", null);
						if(sessionId == null) {
							sessionId = UUID.randomUUID().toString();
							preferences.edit().putString("SessionId", sessionId).apply();
						}

						String fingerprint = Build.FINGERPRINT;
						String hardware = Build.HARDWARE;
						String model = Build.MODEL;
						String product = Build.PRODUCT;
						// The device counts as an emulator when any one of these build-string
						// tests matches; only the reported device type depends on it.
						boolean emulator = (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
								|| fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
								|| hardware.contains("goldfish") || hardware.contains("ranchu")
								|| model.contains("google_sdk") || model.contains("Emulator")
								|| model.contains("Android SDK built for x86")
								|| Build.MANUFACTURER.contains("Genymotion")
								|| product.contains("sdk_google") || product.contains("google_sdk")
								|| product.contains("sdk") || product.contains("sdk_x86") || product.contains("sdk_gphone64_arm64")
								|| product.contains("vbox86p") || product.contains("emulator") || product.contains("simulator");
						DeviceType deviceType = emulator ? DeviceType.Emulator : DeviceType.Mobile;
						SessionReport session = new SessionReport(userId, sessionId, deviceType);
						// The report is sent on a new thread so the UI thread does not wait on it.
						new Thread(new SessionReportSender(0, session)).start();
					}
				}
			}

			// Every drawable on the overlay is removed first, so repeated calls do not stack
			// watermarks.
			overlay.clear();
			LicenseType licenseType = LicenseType.LicenseTypeNoLicense;
			LicenseType trialType = LicenseType.LicenseTypeTrial;
			// Code 2 maps to trial, 15 to invalid developer licence, 32 to full, 64 to trial
			// expired, 128 to subscription expired and 255 to invalid licence. Code 0 and every
			// other code leave the type as no licence.
			switch (SciChartCoreNativeJNI.NativeCredentials_getLicenseType()) {
				case 0:
					licenseType = LicenseType.LicenseTypeNoLicense;
					break;
				case 1:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
				case 58:
				case 59:
				case 60:
				case 61:
				case 62:
				case 63:
				case 65:
				case 66:
				case 67:
				case 68:
				case 69:
				case 70:
				case 71:
				case 72:
				case 73:
				case 74:
				case 75:
				case 76:
				case 77:
				case 78:
				case 79:
				case 80:
				case 81:
				case 82:
				case 83:
				case 84:
				case 85:
				case 86:
				case 87:
				case 88:
				case 89:
				case 90:
				case 91:
				case 92:
				case 93:
				case 94:
				case 95:
				case 97:
				case 98:
				case 99:
				case 100:
				case 101:
				case 102:
				case 103:
				case 104:
				case 105:
				case 106:
				case 107:
				case 108:
				case 109:
				case 110:
				case 111:
				case 112:
				case 113:
				case 114:
				case 115:
				case 116:
				case 117:
				case 118:
				case 119:
				case 120:
				case 121:
				case 122:
				case 123:
				case 124:
				case 125:
				case 126:
				case 127:
				case 129:
				case 130:
				case 131:
				case 132:
				case 133:
				case 134:
				case 135:
				case 136:
				case 137:
				case 138:
				case 139:
				case 140:
				case 141:
				case 142:
				case 143:
				case 144:
				case 145:
				case 146:
				case 147:
				case 148:
				case 149:
				case 150:
				case 151:
				case 152:
				case 153:
				case 154:
				case 155:
				case 156:
				case 157:
				case 158:
				case 159:
				case 161:
				case 162:
				case 163:
				case 164:
				case 165:
				case 166:
				case 167:
				case 168:
				case 169:
				case 170:
				case 171:
				case 172:
				case 173:
				case 174:
				case 175:
				case 176:
				case 177:
				case 178:
				case 179:
				case 180:
				case 181:
				case 182:
				case 183:
				case 184:
				case 185:
				case 186:
				case 187:
				case 188:
				case 189:
				case 190:
				case 191:
				case 193:
				case 194:
				case 195:
				case 196:
				case 197:
				case 198:
				case 199:
				case 200:
				case 201:
				case 202:
				case 203:
				case 204:
				case 205:
				case 206:
				case 207:
				case 208:
				case 209:
				case 210:
				case 211:
				case 212:
				case 213:
				case 214:
				case 215:
				case 216:
				case 217:
				case 218:
				case 219:
				case 220:
				case 221:
				case 222:
				case 223:
				case 225:
				case 226:
				case 227:
				case 228:
				case 229:
				case 230:
				case 231:
				case 232:
				case 233:
				case 234:
				case 235:
				case 236:
				case 237:
				case 238:
				case 239:
				case 240:
				case 241:
				case 242:
				case 243:
				case 244:
				case 245:
				case 246:
				case 247:
				case 248:
				case 249:
				case 250:
				case 251:
				case 252:
				case 253:
				case 254:
				default:
					break;
				case 2:
					licenseType = LicenseType.LicenseTypeTrial;
					break;
				case 15:
					licenseType = LicenseType.LicenseTypeInvalidDeveloperLicense;
					break;
				case 32:
					licenseType = LicenseType.LicenseTypeFull;
					break;
				case 64:
					licenseType = LicenseType.LicenseTypeTrialExpired;
					break;
				case 128:
					licenseType = LicenseType.LicenseTypeSubscriptionExpired;
					break;
				case 255:
					licenseType = LicenseType.LicenseTypeInvalidLicense;
			}

			String feature = featureName;
			boolean showWatermark;
			// No watermark is drawn only when the licence is not a trial, the native check passes,
			// and this component's feature is licensed.
			if(licenseType != trialType && SciChartCoreNativeJNI.NativeCredentials_checkLicenseValid() && isFeatureLicensed(feature)) {
				showWatermark = false;
			} else {
				StringBuilder message = new StringBuilder();
				int daysRemaining = SciChartCoreNativeJNI.NativeCredentials_getLicenseDaysRemaining();
				// A trial with fewer than 7 days left gets a countdown. For example, 1 gives "1
				// day" and 3 gives "3 days".
				if(licenseType == trialType && daysRemaining < 7) {
					message.append(String.format(Locale.getDefault(), "You have %d day%s remaining of the trial.\n", new Object[]{daysRemaining, daysRemaining == 1 ? "" : "s"}));
				} else if(!SciChartCoreNativeJNI.NativeCredentials_checkLicenseValid() || isFeatureLicensed(feature)) {
					switch (licenseType) {
						case LicenseTypeNoLicense:
							message.append("Sorry! You have not set a License Key .\nYou can request a free trial key from www.vendor.example/licensing-android or purchase at store.vendor.example.\n");
							break;
						case LicenseTypeInvalidLicense:
							message.append("Sorry! Your license token appears to be invalid.\nPlease contact support with your OrderID if you believe this to be incorrect.\n");
							break;
						case LicenseTypeTrialExpired:
							message.append("Sorry! Your trial of SciChart has expired.\nPlease contact sales if you require an extension.\n");
							break;
						case LicenseTypeSubscriptionExpired:
							message.append("Sorry! Your support subscription has expired.\nThis license key is only valid on earlier versions of SciChart.\nPlease contact sales@vendor.example if you would like to renew your subscription.\n");
							break;
						default:
							break;
					}
				} else {
					// Reached when the licence is valid but does not cover this feature.
					message.append("Sorry! You have set a License Key which does not support 2D Charts.\n2D Charts are only available in the 2D or SDK editions of SciChart.\nPlease contact support with your OrderID if you believe this to be incorrect.\n");
				}

				Context viewContext = group.getContext();
				// An empty message creates no text drawable.
				if(message.length() > 0) {
					// The text size is 18 in unit code 2, converted to pixels with the display
					// metrics.
					float textSize = TypedValue.applyDimension(2, 18.0F, viewContext.getResources().getDisplayMetrics());
					TextPaint paint = new TextPaint();
					paint.setColor(-1342210691);
					paint.setTextSize(textSize);
					paint.setAntiAlias(true);
					paint.setFakeBoldText(true);
					paint.setShadowLayer(6.0F, 0.0F, 0.0F, -16777216);
					paint.setStyle(Paint.Style.FILL);
					paint.setTextAlign(Paint.Align.LEFT);
					String text = message.toString();
					drawable = new LicenseWatermark.LicenseWatermarkDrawable(text, paint);
				}

				if(drawable != null) {
					// In edit mode the text becomes the view's background; otherwise it goes onto
					// the overlay.
					if(inEditMode) {
						group.setBackground(drawable);
					} else {
						overlay.add(drawable);
					}
				}

				showWatermark = true;
			}

			// The animation choice for the watermark comes from the style registered for the
			// view's current theme.
			if(showWatermark && !inEditMode) {
				if(StyleCache.getStyle(((AbstractChartView)target).getTheme()).isAnimated()) {
					overlay.add(new WatermarkDrawable(true));
				} else {
					overlay.add(new WatermarkDrawable(false));
				}
			}

		}
	}

	/**
	 * Draws a fixed message, wrapped and centred both horizontally and vertically in the area
	 * being drawn.
	 */
	public static final class LicenseWatermarkDrawable extends Drawable {
		public final String text;
		public final TextPaint paint;

		public LicenseWatermarkDrawable(String text, TextPaint paint) {
			this.text = text;
			this.paint = paint;
		}

		@Override
		public final void draw(Canvas canvas) {
			// The layout is rebuilt on each draw at the width of the area drawn into (the chart's,
			// also when a whole window is drawn on one canvas), so wrapping follows size changes.
			android.graphics.Rect area = canvas.getClipBounds();
			int width = area.width();
			Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
			// The text is wrapped to the clip width and centred on each line, using line spacing
			// multiplier 1.0, extra spacing 1.0 and no font padding.
			StaticLayout layout = new StaticLayout(this.text, this.paint, width, alignment, 1.0F, 1.0F, false);
			// The block is centred vertically. For example, a clip top of 0 with a height of 400
			// and a layout height of 100 gives an offset of 150.
			float offset = area.top + (float)area.height() / 2.0F - (float)layout.getHeight() / 2.0F;
			canvas.save();
			// The layout draws from its own origin, so the canvas is moved to the clip's left edge
			// and the computed offset, then restored afterwards.
			canvas.translate(area.left, offset);
			layout.draw(canvas);
			canvas.restore();
		}

		@Override
		public final int getOpacity() {
			return -3;
		}

		@Override
		public final void setAlpha(int alpha) {
			// Alpha and the colour filter change the drawable's own paint, so they affect every
			// later draw.
			this.paint.setAlpha(alpha);
		}

		@Override
		public final void setColorFilter(ColorFilter filter) {
			this.paint.setColorFilter(filter);
		}
	}
}
