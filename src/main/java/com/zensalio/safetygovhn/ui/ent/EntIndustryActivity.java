/*
 * Hosts one industry-specific fragment, chosen from the "ent_industry_type" extra of the intent.
 * IndustryType maps a code prefix to a screen title and a fragment class. initView creates that
 * class by reflection and passes the whole extras bundle on to it as arguments.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonErrFragment;

public class EntIndustryActivity extends BaseFragmentActivity {


    /**
     * Stays empty when no extras arrive, and an empty code resolves to Err.
     */
    private String industryCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        initBundle();
        initView();
    }

    private void initBundle(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            industryCode = bundle.getString("ent_industry_type","");
        }
    }


    private void initView(){
        IndustryType type = IndustryType.getIndustryTypeByCode(industryCode);
        int title = type.getTitle();
        Class<?> cls = type.getCls();
        setTitle(title);
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        Fragment f;
        try {
            // Needs a public no-argument constructor; if creating the instance fails in any way,
            // the error fragment is shown instead.
            f = (Fragment) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            f = new CommonErrFragment();
        }
        // Every intent extra is forwarded, so the chosen fragment reads its own keys (for example
        // the build fragment reads bundle_entuuid).
        f.setArguments(getIntent().getExtras());
        // Replace rather than add, so the container only ever holds one fragment.
        ftTransaction.replace(R.id.container, f);
        ftTransaction.commit();

    }



    /**
     * Each constant pairs a display name, an industry code prefix, a title resource and the
     * fragment class that shows that industry.
     */
    public enum IndustryType{
        Err("错误类型行业","-1",R.string.app_fragment_err,CommonErrFragment.class),
        FIREWORKS("烟花爆竹行业","SYS1602",R.string.ent_industry_fireworks,EntIndustryFireworksFragment.class),
        MINE("非煤矿山行业","SYS1603",R.string.ent_industry_mine,EntIndustryMineFragment.class),
        CHEMICAL("危险化学品行业","SYS1601",R.string.ent_industry_chemical,EntIndustryChemicalFragment.class),
        BUILD("建设项目行业","SYS1606",R.string.ent_industry_build,EntIndustryBuildFragment.class),
        ;

        private String name;
        private String code;
        private int title;

        private Class<?> cls;
        IndustryType(String name,String code,int title,Class<?> cls){
            this.name = name;
            this.code = code;
            this.title = title;
            this.cls = cls;
        }

        /**
         * Returns the first constant, in declaration order, whose code is a prefix of the given
         * code. Example: "SYS1603xx" matches MINE. Null, empty or unmatched codes return Err.
         * Because Err is checked first, a code starting with "-1" also gives Err.
         */
        public static IndustryType getIndustryTypeByCode(String code){
            IndustryType type = Err;
            for(IndustryType t : IndustryType.values()){
                if(StringUtils.isNotEmpty(code)) {
                    if (code.startsWith(t.getCode())) {
                        type = t;
                        break;
                    }
                }
            }
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public int getTitle() {
            return title;
        }

        public Class<?> getCls() {
            return cls;
        }
    }
}
