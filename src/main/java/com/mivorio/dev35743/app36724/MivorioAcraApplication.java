/*
 * Starts ACRA crash reporting as the app starts, before the superclass setup. Reports carry only
 * the app and Android versions, the phone model, the stack trace and two custom values: a version
 * string and the package name.
 */
package com.mivorio.dev35743.app36724;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY",
customReportContent = {
  ReportField.APP_VERSION_NAME,
  ReportField.ANDROID_VERSION,
  ReportField.PHONE_MODEL,
  ReportField.CUSTOM_DATA,
  ReportField.STACK_TRACE
}
)
public class MivorioAcraApplication extends Application {  
    
    @Override
    public void onCreate() {
        ACRA.init(this);
        ErrorReporter errorReporter = ErrorReporter.getInstance();
        errorReporter.putCustomData("v", "1.9.1");
        errorReporter.putCustomData("p", "com.mivorio.dev35743.app36724");
        super.onCreate();
    }
}
