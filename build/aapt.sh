#!/bin/bash
# Build step run by Maven (exec-maven-plugin): puts each AAR's classes.jar on the class path by
# unpacking it into target/classes, makes R for the app and every library package with aapt, and
# writes the test_config.properties that Robolectric reads.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for file in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir" && (cd "$dir" && unzip -qo "$file"); }
done
res_args=()
packages=()
for aar in "$target"/aars/*/; do
    name="$(basename "$aar")"
    [ "$name" = monitor ] && continue
    [ -f "$aar/classes.jar" ] && (cd "$target/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*')
    if [ -d "$aar/res" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.torsazo.yangetv
PROPS
