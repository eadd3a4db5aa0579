#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes (Maven
# puts no AAR on a class path), their res/ (AndroidX's excepted, see GUIDE) go to aapt, which makes
# R for the app and for each library, and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=${GEN:-$T/generated-sources/r}; APK=${APK:-$T/resources.ap_}
mkdir -p $T/classes $T/aar $GEN $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=(com.elleria com.obrara.conn com.study.fileselectlibrary)
for aar in $(find $T/aars -name '*.aar' | sort); do
  rel=${aar#$T/aars/}
  dir=$T/aar/${rel//\//_}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1; done
  fi
  case "$aar" in */aars/androidx/*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$GEN" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$APK" --extra-packages "$extra"
[ -n "${NO_CONFIG:-}" ] && exit 0
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$APK
android_custom_package=com.mall.dk
P
