/*
 * Builds fixed sets of on-screen button labels in many languages: one set for a force-stop button
 * and one for the button that confirms it. Each call creates a new HashSet, so a caller can change
 * its copy without affecting later calls. Because this is a HashSet, the repeated entries in the
 * lists collapse into one, and iteration order is not the order of the add calls.
 */
package app.battery.util;

import java.util.HashSet;
import java.util.Set;

public class ButtonLabels {

    /**
     * Possible "Force stop" button labels in various languages.
     */
    public static Set<String> getForceStopLabels() {
        // Matching against this set with contains is exact and case-sensitive, which is why
        // mixed-case and all-caps forms of the same label are added separately.
        Set<String> set = new HashSet<String>();
        set.add("强行停止");
        set.add("强制停止");
        set.add("強制終了");
        set.add("強制停止");
        set.add("Paksa berhenti");
        set.add("Gennemtving stop");
        set.add("Stopp erzwingen");
        set.add("Force stop");
        set.add("Forzar detención");
        set.add("Forcer l'arrêt");
        set.add("Arresto forzato");
        set.add("Gedwongen stoppen");
        set.add("Forçar paragem");
        set.add("Pakota lopetus");
        set.add("Buộc dừng");
        set.add("Остановить");
        set.add("אלץ עצירה");
        set.add("إيقاف إجباري");
        // The escaped characters inside some labels are part of the string, so text read from a
        // screen only matches if it contains exactly the same code points.
        set.add("บังคับ\u200bหยุด");
        set.add("강제 중지");
        set.add("结束运行");
        set.add("فرض الإيقاف");
        set.add("Beenden erzwingen");
        set.add("Forzar detención");
        set.add("Termina");
        set.add("Forçar parada");
        set.add("Durmaya zorla");
        set.add("强行停止");
        set.add("強制停止");
        set.add("FORCE STOP");
        set.add("\u200f\u202eFORCE\u202c\u200f \u200f\u202eSTOP");
        set.add("TERMINA");
        set.add("Paksa berhenti");
        set.add("Oprire for\u0163at\u0103");
        set.add("tForçar parada");
        set.add("บังคับให้หยุด");
        set.add("Wymuś zatrzymanie");
        set.add("强制关闭");
        set.add("强制停止");
        set.add("บังคับ\u200bหยุดการใช้งาน");
        set.add("บังคับ\u200bหยุดการใช้งาน");
        set.add("ประหยัดพลังงาน");
        set.add("OPRI\u021aI FOR\u021aAT");
        set.add("강제 종료");
        set.add("OPRIRE FOR\u021aAT\u0102");
        set.add("Forçar interrupção");
        set.add("बलपूर्वक रोकें");
        set.add("Paksa henti");
        set.add("Opri\u021bi for\u0163at");
        set.add("Henti paksa");
        set.add("Opri\u0163i for\u0163at");
        set.add("For\u0163are oprire");
        set.add("Paksa berhenti");
        set.add("PAKSA HENTI");
        set.add("FORZAR DETENCIÓN");
        set.add("Forçar parada");
        set.add("PAKSA BERHENTI");
        set.add("Forzar detención");
        set.add("توقف اجباری");
        set.add("บังคับให้หยุด");
        set.add("OPRI\u021aI FOR\u021aAT");
        set.add("Forzar cierre");
        set.add("FORZAR LA DETENCIÓN");
        set.add("إيقاف إجباري");
        set.add("توقف إجباري");
        set.add("บังคับให้หยุด");
        set.add("บังคับ\u200bหยุด");
        set.add("ПРИНУДИТЕЛЬНО ОСТАНОВИТЬ");
        set.add("OPRIRE FOR\u021aAT\u0102");
        set.add("Tutup paksa");
        set.add("Forçar parada");
        set.add("강제 중지");
        set.add("Forzar la detención");
        set.add("Forzar la detención");
        set.add("Opri\u021bi for\u0163at");
        set.add("PRISILNO ZAUSTAVLJANJE");
        set.add("KÉNYSZERÍTETT LEÁLLÍTÁS");
        set.add("FORZAR DETENCIÓN");
        set.add("FORZAR CIERRE");
        set.add("VYNUTIT UKONČENÍ");
        set.add("FORÇAR PARADA");
        set.add("Vynútiť zastavenie");
        set.add("OPRI\u0162I FOR\u0162AT");
        set.add("PAKSA HENTI");
        set.add("Henti paksa");
        set.add("Αναγκαστική διακοπή");
        set.add("Forcer l'arrêt");
        set.add("Forçar interrupção");
        set.add("BERHENTI PAKSA");
        set.add("Forzar cerrar");
        set.add("जबर्दस्ती बंद करें");
        // The caller gets its own set, filled again from scratch on every call.
        return set;
    }

    /**
     * Possible labels of the button that confirms a force stop, in various languages.
     */
    public static Set<String> getAffirmativeLabels() {
        // Like the force-stop set, this is a new HashSet on each call, and matching is exact and
        // case-sensitive: "yes", "YES" and "OK" are separate entries.
        Set<String> set = new HashSet<String>();
        set.add("Так");
        set.add("დიახ");
        set.add("yes");
        set.add("YES");
        set.add("Այո");
        set.add("\u200fبله");
        set.add("አዎ");
        set.add("ठीक छ");
        set.add("होय");
        set.add("हो");
        set.add("हाँ");
        set.add("হ্যাঁ");
        set.add("ਹਾਂ");
        set.add("હા");
        set.add("ஆம்");
        set.add("Oldu");
        set.add("Onartu");
        set.add("კარგი");
        set.add("Ano");
        set.add("Bai");
        set.add("Já");
        set.add("Ndiyo");
        set.add("\u200fبەڵێ");
        set.add("Jā");
        set.add("Taip");
        set.add("Igen");
        set.add("Ha");
        set.add("Tak");
        set.add("Áno");
        set.add("Kyllä");
        set.add("Có");
        set.add("Ναι");
        set.add("Evet");
        set.add("예");
        set.add("យល់ព្រម");
        set.add("လုပ်မည်");
        set.add("ใช่");
        set.add("ඔව්");
        set.add("ಹೌದು");
        set.add("Bəli");
        set.add("Da");
        set.add("是");
        set.add("ok");
        set.add("确定");
        set.add("موافق");
        set.add("Aceptar");
        set.add("Oke");
        set.add("Tamam");
        set.add("yes");
        set.add("YES");
        set.add("ОК");
        set.add("Да");
        set.add("Во ред");
        // Kept exactly as escaped. A match needs the same two code points.
        set.add("\u0398\u0136");
        set.add("نعم");
        set.add("Ja");
        set.add("Sí");
        set.add("Oui");
        set.add("Ya");
        set.add("Si");
        set.add("はい");
        set.add("Sim");
        set.add("Иә");
        set.add("OK");
        // Some entries here also appear in the force-stop set ("Paksa henti" and "强制停止"), so a
        // button whose label is in both sets matches either lookup.
        set.add("Vynúti\u0165 zastavenie");
        set.add("Desativar");
        set.add("ตกลง");
        set.add("Paksa henti");
        set.add("强制停止");
        set.add("Paksa henti?");
        set.add("启用");
        // "yes" and "YES" are added twice, but the set holds each only once.
        return set;
    }
}
