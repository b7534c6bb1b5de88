#!/usr/bin/env bash
# Runs before compilation (Maven generate-sources): puts the classes of the AAR libraries on the
# class paths and lets Debian's aapt make R and the resource apk that Robolectric loads.
set -euo pipefail
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/x"
unpack() { # unpack <aar> <class folder>
    rm -f "$t/aar/x/classes.jar"
    (cd "$t/aar/x" && jar xf "$1" classes.jar)
    [ -f "$t/aar/x/classes.jar" ] && (cd "$2" && jar xf "$t/aar/x/classes.jar")
    return 0
}
for a in "$t"/aar/main/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aar/test/*.aar; do
    [ -f "$t/aar/main/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages com.github.barteksc.pdfviewer -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.welnebex.digitalpublishingguide
PROPS
