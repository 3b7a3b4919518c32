package lib.core.util

object NotebookPictureDialog {
    fun getVersionName() = app.common.util.AppUtils.getAppVersionName()
}
