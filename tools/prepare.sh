#!/usr/bin/env bash
# Build step run by Maven (generate-sources). Maven puts no AAR on a class path, so this unpacks the
# AARs copied to target/aar: their classes go to target/classes, where javac and the tests find them.
# aapt then writes R.java for the app and for each AAR's own package, and the resource apk that
# Robolectric loads (named with the manifest in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.telrinia.imissyouphotoeditor.india
P
# The apps web service stand-in's key (stubs/appsservice) and the trust store that the tests and the
# start give the app's JVM, made once.
s=$t/stub
if [ ! -f "$s/trust.p12" ]; then
    mkdir -p "$s"
    keytool -genkeypair -keystore "$s/server.p12" -storetype PKCS12 -storepass changeit -alias apps -keyalg RSA \
        -keysize 2048 -validity 3650 -dname CN=www.apps-host.example -ext SAN=dns:www.apps-host.example,dns:www.apps.example
    keytool -exportcert -keystore "$s/server.p12" -storepass changeit -alias apps -file "$s/server.crt"
    keytool -importcert -noprompt -keystore "$s/trust.p12" -storetype PKCS12 -storepass changeit -alias apps -file "$s/server.crt"
fi
