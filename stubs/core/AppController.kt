// Stand-in for the ad manager's app controller: told just before the app opens another app's
// activity (share chooser, photo picker), so that the return is not taken for an app start that
// deserves an app-open ad. No ad service is here, so there is no such ad to hold back.
package core

class AppController {
    fun prepareForExternalActivity() {
    }

    companion object {
        private val instance = AppController()

        fun getInstance(): AppController = instance
    }
}
