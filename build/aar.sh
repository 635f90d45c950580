#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven resolved (target/aar-main.txt, target/aar-test.txt),
# puts their classes on the class path, makes R with Debian's aapt from src/main/res and the AARs' res, and
# writes the test_config.properties through which Robolectric finds the manifest and the resources.
set -eu
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.taltevo.android.sdk:com.taltevo.android.sdk.widget"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

list() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

unpack() { # aar dest-classes -> prints the unpacked folder
  local aar=$1 classes=$2 dir
  dir="$T/aars/$(echo "$aar" | md5sum | cut -c1-12)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]; fi
    done
    touch "$dir/.done"
  fi
  echo "$dir"
}

res_args=(); packages="$APP_PACKAGES"
main_aars=$(list "$T/aar-main.txt")
for aar in $main_aars; do
  dir=$(unpack "$aar" "$T/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
for aar in $(list "$T/aar-test.txt"); do
  grep -qxF -- "$aar" <<<"$main_aars" || unpack "$aar" "$T/test-classes" > /dev/null
done

assets_args=(); [ -d src/main/assets ] && assets_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" -S src/main/res "${res_args[@]}" "${assets_args[@]}" \
  --extra-packages "$packages"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=com.taltevo.android
EOF
