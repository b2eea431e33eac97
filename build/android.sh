#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to target/aars: their classes go to
# target/classes, their resources are compiled with the app's by aapt into R classes
# (for the app, each of its modules and each AAR) and target/resources.ap_, which
# Robolectric loads. ButterKnife's R2 classes are copies of the modules' R classes.
set -e
T=target
OWN=(com.draveno.common com.draveno.main com.draveno.detail com.draveno.homework com.draveno.shop com.draveno.inside com.draveno.im com.welvavia.rtc com.aliyun.vodplayer)
R2=(com.draveno.main com.draveno.detail com.draveno.homework com.draveno.shop com.draveno.inside)
rm -rf $T/aar-x $T/generated-sources/r; mkdir -p $T/aar-x $T/classes $T/generated-sources/r
RES=(-S src/main/res); PKGS=("${OWN[@]}")
# Rewrites android.support references in the AARs to androidx, as Android's build does.
java -cp "$1" build/Jetify.java $T/aars
for a in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt reads <item type="id"/> where newer tools write <id/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    # nor a format on a framework attribute, nor an id used before the line that defines it
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    RES+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_
for p in "${R2[@]}"; do
  d=$T/generated-sources/r/${p//.//}
  sed 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
