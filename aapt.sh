#!/usr/bin/env bash
# Run by the pom before compiling: puts the classes of the AndroidX AARs on the class path and
# links the app's resources with theirs through Debian's aapt, which writes the libraries' R
# classes and the resource table (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/test-classes"
res=() pkgs=()
for f in "$t"/aars/test/*.aar; do
  n=$(basename "$f" .aar) d="$t/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  # Test-only AARs go to the test class path.
  out="$t/classes"; [ -e "$t/aars/main/$n.aar" ] || out="$t/test-classes"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  if [ -d "$d/res" ]; then
    # aapt 10 reads neither aapt2's <id name=".."/> shorthand nor the API 31 attribute android:lStar.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -J "$t/r" -F "$t/resources.ap_"
# The app's own R is the committed src/main/java/com/example/regen/R.java.
rm "$t/r/com/example/regen/R.java"
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)
