#!/usr/bin/env bash
# Unpacks the AAR libraries' classes into target/classes, then compiles src/main/res with their res
# into target/resources.ap_ and R.java for the app and each library package. The app's resources are
# the last overlay, so they take precedence over the libraries' (app_name and the like).
set -e
cd "$(dirname "$0")"
t=$PWD/target; rm -rf $t/res-compiled $t/generated-sources/r; mkdir -p $t/res-compiled $t/generated-sources/r $t/classes
links=(); pkgs=()
for f in $t/aar/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n; rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$f" && { [ ! -f classes.jar ] || (cd $t/classes && jar xf "$d/classes.jar"); })
  [ -d "$d/res" ] && aapt2 compile --dir "$d/res" -o "$t/res-compiled/$n.zip" && links+=(-R "$t/res-compiled/$n.zip")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o $t/res-compiled/app.zip
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml -A src/main/assets \
  "${links[@]}" -R $t/res-compiled/app.zip --auto-add-overlay --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
