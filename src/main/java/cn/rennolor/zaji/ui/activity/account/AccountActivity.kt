package cn.rennolor.zaji.ui.activity.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import cn.rennolor.zaji.R
import cn.rennolor.zaji.databinding.ActivityAccountBinding
import cn.rennolor.zaji.ui.fragment.account.AnnularActivity
import cn.rennolor.zaji.utils.TimeUtil
import cn.rennolor.zaji.utils.statusbar.StatusBarUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder

/**
 * @Description: 记账页面：按月显示收入、支出、结余和每天的账目
 */
class AccountActivity : AppCompatActivity() {

    private val viewModel: AccountViewModel by viewModels { AccountViewModel.LiveDataVMFactory }
    private lateinit var dataBinding: ActivityAccountBinding
    private lateinit var adapter: AccountRecyclerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_account)
        dataBinding.lifecycleOwner = this
        dataBinding.model = viewModel
        StatusBarUtil.setImmersiveStatusBar(this, true)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = AccountRecyclerAdapter(R.layout.item_account, R.layout.item_account_head, mutableListOf())
        dataBinding.parent.adapter = adapter
        // 点击账目进入编辑页，标题行不响应
        adapter.setOnItemClickListener { _, _, position ->
            val section = adapter.getItem(position)
            if (section != null && !section.isHeader) {
                startActivityForResult(Intent(this, EditAccountActivity::class.java).putExtra("data", section.t), REQUEST_EDIT)
            }
        }
        viewModel.ldData.observe(this) {
            adapter.setNewData(it.toMutableList())
            dataBinding.refresh.isRefreshing = false
        }

        dataBinding.add.setOnClickListener {
            startActivityForResult(Intent(this, AddAccountActivity::class.java), REQUEST_ADD)
        }
        dataBinding.month.setOnClickListener { choseMonth() }
        dataBinding.iconMonth.setOnClickListener { choseMonth() }
        // 统计图
        dataBinding.ivAvatar.setOnClickListener { startActivity(Intent(this, AnnularActivity::class.java)) }
        dataBinding.refresh.setOnRefreshListener { load() }

        viewModel.init()
        load()
    }

    private fun load() {
        viewModel.loadData(date = viewModel.ldMonth.value ?: TimeUtil.getStringMonth())
    }

    /**
     * 选择年月，显示该月的账目
     */
    private fun choseMonth() {
        TimePickerBuilder(this) { date, _ ->
            viewModel.ldMonth.value = TimeUtil.getStringMonthByFormat(date)
            load()
        }.setType(booleanArrayOf(true, true, false, false, false, false))
            .build()
            .show()
    }

    /**
     * 添加、修改或删除后重新加载当月数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == REQUEST_ADD || requestCode == REQUEST_EDIT) && resultCode == Activity.RESULT_OK) {
            load()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val REQUEST_ADD = 1
        private const val REQUEST_EDIT = 2
    }
}
