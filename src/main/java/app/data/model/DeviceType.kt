/*
 * Device type constants, including BOTH, paired with lowercase string values.
 */
package app.data.model

enum class DeviceType(val value: String){
    BOTH("both"),
    MOBILE("mobile"),
    TABLET("tablet")
}
