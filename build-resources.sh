#!/usr/bin/env bash
# Run by Maven in generate-sources, after target/aars.txt lists the AARs. Maven puts no AAR on a
# class path, so each AAR's classes.jar is unpacked into target/classes; Debian's aapt merges
# src/main/res with the AARs' res into target/res.apk and writes R for the app and each library.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar target/gen
mkdir -p target/aar target/gen target/classes
res=() pkgs=()
for aar in $(tr ':' ' ' < target/aars.txt); do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # aapt1 rejects the enum attrs that both support-compat and androidx.core define: keep one.
    [ "$pkg" = androidx.core ] && perl -0pi -e \
      's#<attr[^>/]*name="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle)"[^>/]*>.*?</attr>##gs' \
      "$dir/res/values/values.xml"
    res+=(-S "$dir/res") pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -J target/gen -F target/res.apk -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra"
