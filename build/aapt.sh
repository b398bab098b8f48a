#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class paths, res for aapt) and runs aapt, which
# writes R for the plug-in, for com.seltalio.plugin.afinal and for every AAR package, and the
# resource table that Robolectric loads (com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aar-classes $T/generated-sources/r
mkdir -p $T/aar $T/aar-classes $T/classes $T/test-classes $T/generated-sources/r
res_args=() ; pkgs=com.seltalio.plugin.afinal
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$T/aar/$name
  [[ "$aar" == */test/* && -d $T/aar/$name ]] && continue
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    if [[ "$aar" == */test/* ]] && [ ! -f $T/aars/main/$name.aar ]; then
      unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*' 2>/dev/null || true
    else
      unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
      unzip -qo "$d/classes.jar" -d $T/aar-classes -x 'META-INF/*' 2>/dev/null || true
    fi
  fi
  [[ "$aar" == */test/* ]] && [ ! -f $T/aars/main/$name.aar ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.seltalio.plugin.live
P
