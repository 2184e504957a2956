#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the binary resources with Debian's aapt.
# Run by Maven in generate-sources; $1 names extra res folders (an overlay) to lay over src/main/res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=() packages=()
for dir in "$T/aar" "$T/aar-test"; do
  [ -d "$dir" ] || continue
  for aar in "$dir"/*.aar; do
    name=$(basename "$aar" .aar)
    out="$T/aar-x/$name"
    [ -d "$out" ] && continue            # compile-scope AARs come first and win
    mkdir -p "$out" && unzip -qo "$aar" -d "$out"
    dest="$T/classes"; [ "$dir" = "$T/aar-test" ] && dest="$T/test-classes"
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]; }
    done
    [ "$dir" = "$T/aar-test" ] && continue
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
done
overlay=()
for o in ${1:-}; do overlay+=(-S "$o"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${overlay[@]}" -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --custom-package com.ixtania.lynx --extra-packages "$extra" \
  -F "$T/resources.ap_"
# the first commit holds com.ixtania.lynx.Manifest; aapt's copy would clash with it
rm -f "$T/generated-sources/r/com/ixtania/lynx/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ixtania.lynx
PROPS
