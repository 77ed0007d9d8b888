#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by maven-antrun-plugin:
#   unpack TARGET            unzip each AAR; its classes go into target/classes (test AARs: target/test-classes)
#   link TARGET FRAMEWORK    Debian's aapt makes R.java for every package and target/resources.ap_
set -euo pipefail
target=$2
case $1 in
unpack)
  for kind in main test; do
    out=$target/classes; [ $kind = test ] && out=$target/test-classes
    mkdir -p "$out"
    for dir in "$target"/aars/$kind/*/; do
      aar=$(ls "$dir"*.aar)
      unzip -q -o "$aar" -d "$dir"
      case $dir in */rxlifecycle-components-*) continue ;; esac  # moved to androidx by jarjar first
      for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$out"; fi
      done
    done
  done
  ;;
link)
  unzip -q -o "$target/rxlifecycle-components-androidx.jar" -x 'META-INF/*' -d "$target/classes"
  grep -q androidx/appcompat "$target/classes/com/trello/rxlifecycle2/components/support/RxAppCompatActivity.class" \
    || { echo "jarjar left RxAppCompatActivity on the support library" >&2; exit 1; }
  res=(-S src/main/res) packages=zity.net.basecommonmodule:renvevex.ccb.llbt.walletlibrary
  assets=$target/assets; rm -rf "$assets"; mkdir -p "$assets"
  if [ -d src/main/assets ]; then cp -r src/main/assets/. "$assets"; fi
  for dir in "$target"/aars/main/*/; do
    if [ -d "$dir"res ]; then res+=(-S "$dir"res); fi
    if [ -d "$dir"assets ]; then cp -rn "$dir"assets/. "$assets"; fi
    if [ -s "$dir"R.txt ]; then
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)
    fi
  done
  mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$3" "${res[@]}" -A "$assets" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
  ;;
esac
