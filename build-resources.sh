#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks every AAR in target/aars, puts their classes where
# javac and the tests see them, then has aapt make R (the app's and each library's) and
# target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
out=target
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$gen"
res=()
pkgs=()
for file in "$out"/aars/*.aar; do
  aar="${file%.aar}"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes"
  for jar in "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
