#!/usr/bin/env bash
# Unpacks the aars that Maven copied into target/aar-main and target/aar-test (their classes to target/classes or
# target/test-classes, their res to target/aars), then makes R.java and the resources apk with Debian's aapt.
set -euo pipefail
base=$1 framework=$2
cd "$base/target"
mkdir -p classes test-classes aars generated-sources/r
res=() packages=()
for aar in aar-test/*.aar; do
  name=$(basename "$aar" .aar) dir=aars/$name
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  out=test-classes; [ -f "aar-main/$name.aar" ] && out=classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"; done
  if [ "$out" = classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "$extra" -J generated-sources/r -F resources.ap_
