/*
 * Another name for BatteryInfo, so BatteryInfoManager.getInstance() returns the same single
 * instance.
 */
package appcore.tools.util

typealias BatteryInfoManager = app.device.util.BatteryInfo
