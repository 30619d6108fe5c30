#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: opens the AARs that maven-dependency-plugin copied to TARGET/aar,
# puts their classes on the class path (TARGET/classes; androidx.test's monitor in TARGET/test-libs, on the test path), links the app's
# and the libraries' resources with Debian's aapt into TARGET/app.ap_, writes R for the app and each library, and
# tells Robolectric where the manifest and the linked resources are.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar-x" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-x/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        out="$target/classes"
        [ "$name" = monitor ] && out="$target/test-libs"
        if [ -f "$dir/classes.jar" ]; then unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$out" >/dev/null || [ $? -eq 11 ]; fi
        # aapt 1 knows <item type="id"> but not the newer <id> tag
        [ -d "$dir/res/values" ] && sed -i -E 's/<id name=/<item type="id" name=/' "$dir"/res/values/*.xml
    fi
    if [ -d "$dir/res" ] && [ "$name" != monitor ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res[@]}" -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.video.maker.with.photo.and.music.app
PROPS
